/*
 * ViewPager adapter for three fixed cards, each labelled with a statement name and carrying a
 * button that starts CDSLFinStatUI. The constructor fills mData with three blank strings, which
 * fixes getCount at 3, and mViews with three null slots. instantiateItem inflates a page and puts
 * its CardView in the matching slot, and destroyItem empties that slot again, so getCardViewAt
 * returns null for pages the pager does not currently hold. The base elevation is read from the
 * first card created and then used to set every card's maximum elevation.
 */
package com.obtanex.CustAdapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.CDSLFinStatUI;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<String> mData;
    private float mBaseElevation;
    private List<CardView> mViews;
    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        // The loop count sets the page count: labels exist only for positions 0 to 2, and
        // mViews.set throws for any index past this size.
        for (int i = 0; i < 3; i++) {
            mData.add("");
            mViews.add(null);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.csdl_lay_adapter, container, false);
        container.addView(view);
        final CardView cardView = (CardView) view.findViewById(R.id.cardView);
        final TextView textView =(TextView) view.findViewById(R.id.txtMenuName);
       Button btn = (Button) view.findViewById(R.id.btnPrcd);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the shared Constants.pstn at click time, not this page's
                // position. Values 0, 1 and 2 each start CDSLFinStatUI, and any other value starts
                // nothing.
                int pstn = Constants.pstn;
                if(pstn==0){
                    Intent ii = new Intent(v.getContext(),CDSLFinStatUI.class);
                    v.getContext().startActivity(ii);
                }else if(pstn==1){
                    Intent ii = new Intent(v.getContext(),CDSLFinStatUI.class);
                    v.getContext().startActivity(ii);
                }
                else if(pstn==2){
                    Intent ii = new Intent(v.getContext(),CDSLFinStatUI.class);
                    v.getContext().startActivity(ii);
                }

            }
        });
        if (position == 0) {
            textView.setText("LD CDSL \n Financial Statement");
        } else if (position == 1) {
            textView.setText("LD CDSL \n Holding Statement");

        }
        else if (position == 2) {
            textView.setText("LD CDSL \n Transaction Statement");

        }

        // mBaseElevation starts at 0, so the elevation of the first card is captured once; a card
        // elevation of 2 gives every card a maximum of 2 × 8 = 16.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Storing the card lets getCardViewAt return it while the page exists.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot means mViews no longer refers to a view that has been removed from the
        // container.
        mViews.set(position, null);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

}
