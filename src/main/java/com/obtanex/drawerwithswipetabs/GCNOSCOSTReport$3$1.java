/*
 * Negative-button listener for the Excel share prompt in GCNOSCOSTReport$3; choosing No just
 * cancels the dialog and sends no request.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;

class GCNOSCOSTReport$3$1
    implements android.content.DialogInterface.OnClickListener
{

    public GCNOSCOSTReport$3$1()
    {
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }
}
