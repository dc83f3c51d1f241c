/*
 * Click handler that opens a themed popup menu anchored on the clicked view. When the
 * change-password item is picked, it stores an encrypted marker in a shared constant and starts
 * the change-password screen for the current user ID. The activity's onPrepareOptionsMenu runs on
 * the popup's menu before the menu is shown, so the activity can adjust its items.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;

class LDMenus$6 implements android.view.View.OnClickListener {
    public final com.obtanex.drawerwithswipetabs.LDMenus menus;

    public LDMenus$6(com.obtanex.drawerwithswipetabs.LDMenus menus) {
        this.menus = menus;
    }

    public void onClick(View v) {
        LDMenus activity = this.menus;
        try{
            ContextThemeWrapper wrapper = new ContextThemeWrapper(activity, R.style.popupMenuStyle);
            PopupMenu popup = new PopupMenu(wrapper,v);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.changepassword) {
                        try {
                            // The plain text is assigned first, so the field still holds it if
                            // AESUtils.encrypt throws and the catch below runs.
                            Constants.mmlgnviammm = "changepassword";
                            Constants.mmlgnviammm = AESUtils.encrypt("changepassword");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent(menus, LDChangepassword.class);
                        intent.putExtra("username", Constants.LD_UID);
                        menus.startActivity(intent);
                    }
                    // Returning false reports the click as not consumed, even after the
                    // change-password screen has been started.
                    return false;
                }
            });
            popup.getMenuInflater()
                    .inflate(R.menu.user_profile, popup.getMenu());
            activity.onPrepareOptionsMenu(popup.getMenu());
            popup.show();
        } catch (Exception e) {
            String s= e.getMessage();
        }
    }
}
