/*
 * Builds a fresh AlertDialog from a search box over a list on each showSpinerDialog call. Typing
 * narrows a working copy of the items, and a tap maps the chosen text back to its index in the
 * full list, then dismisses. setCancellable and setShowKeyboard affect only dialogs built after
 * they are set.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable pick list shown as a dialog. Written from its callers: a title, a search box that
 * narrows the list, a close button; a tap hands the chosen text and its index in the full list to
 * the bound OnSpinerItemClick.
 */
public class CustomsearchDialog {

    private final Activity context;
    private final List<String> items;
    private final String dTitle;
    private final String closeTitle;
    /**
     * May stay null; a tap then only dismisses the dialog.
     */
    private OnSpinerItemClick onSpinerItemClick;
    private boolean cancellable = false;
    private boolean showKeyboard = false;
    private AlertDialog alertDialog;

    public CustomsearchDialog(Activity activity, List<String> items, String dialogTitle, String closeTitle) {
        this.context = activity;
        this.items = items;
        this.dTitle = dialogTitle;
        this.closeTitle = closeTitle;
    }

    public void bindOnSpinerListener(OnSpinerItemClick onSpinerItemClick) {
        this.onSpinerItemClick = onSpinerItemClick;
    }

    public void setCancellable(boolean cancellable) {
        this.cancellable = cancellable;
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void showSpinerDialog() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText searchBox = new EditText(context);
        searchBox.setHint("Search");
        final ListView listView = new ListView(context);
        // A copy, so filtering clears and refills this list while items stays whole.
        final List<String> shown = new ArrayList<>(items);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        listView.setAdapter(adapter);
        layout.addView(searchBox);
        layout.addView(listView);

        searchBox.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Both sides are lowercased, so case is ignored. An empty box matches every item
                // and restores the full list.
                String text = s.toString().toLowerCase();
                shown.clear();
                for (String item : items) {
                    if (item.toLowerCase().contains(text)) {
                        shown.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String selected = shown.get(position);
            if (onSpinerItemClick != null) {
                // The index comes from the full list, not the shown one. With items Apple, Banana,
                // Grape and "ap" typed, Grape is shown at position 1 but reported as 2. With
                // duplicate texts, indexOf gives the first one's index.
                onSpinerItemClick.onClick(selected, items.indexOf(selected));
            }
            // alertDialog is assigned below before show, so it is set by the time any row can be
            // tapped.
            alertDialog.dismiss();
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(dTitle);
        builder.setView(layout);
        // Close only dismisses; the listener is not called.
        builder.setNegativeButton(closeTitle, (dialog, which) -> dialog.dismiss());
        alertDialog = builder.create();
        alertDialog.setCancelable(cancellable);
        if (showKeyboard) {
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        alertDialog.show();
    }
}
