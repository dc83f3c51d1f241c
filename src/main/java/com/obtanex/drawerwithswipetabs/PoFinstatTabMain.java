package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Wrapper that puts a fresh PoFinUtilTab into containerViewRakf each time its view is created.
 */
public class PoFinstatTabMain extends Fragment {

    public View rootView;
    public PoFinstatTabMain() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_po_finstat_tab_main, container, false);
        // This is this fragment's child manager, so PoFinUtilTab is placed inside this wrapper.
        FragmentManager fragmentManager = getChildFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.containerViewRakf, new PoFinUtilTab()).commit();
        return rootView;
    }
}
