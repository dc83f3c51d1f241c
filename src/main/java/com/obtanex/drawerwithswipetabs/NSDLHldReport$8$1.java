/*
 * OK handler of the "No Record Found" alert; its body is empty.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class NSDLHldReport$8$1 implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which){

    }
}
