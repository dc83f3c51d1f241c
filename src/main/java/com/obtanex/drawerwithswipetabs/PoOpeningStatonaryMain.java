/*
 * Inflates the stationary opening layout and nests a PortOpenUtil fragment inside it through the
 * child fragment manager, so this fragment only acts as a host.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

    public class PoOpeningStatonaryMain extends Fragment {

        public View rootView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_po_opening_statonary, container,
                    false);
            // replace, not add, so each new view holds a single fresh child in the
            // containerViewRak slot.
            getChildFragmentManager().beginTransaction().replace(R.id.containerViewRak, new PortOpenUtil()).commit();

            return rootView;
        }
    }
