/*
 * Shows a bottom sheet in which the user confirms or edits an identifier, either a 12-character
 * Aadhaar ID or a 16-character virtual ID, chosen by the ID_TYPE argument. getInstance packs the
 * identifier, a title message and the type into arguments. setupDialog reads them, shows one of
 * two input fields locked until the edit button is tapped, and wires the buttons. Outcomes go to
 * the BottomSheetListener given through setListener. That listener must be set before any button
 * is tapped or the sheet hidden, since each handler calls it directly.
 */
package com.torvenor.in.esign2sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class TorvenorBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private String msgToSet;
    private EditText aadhaarET;
    private EditText vidET;

    private String idType;
    /**
     * onProceedClick receives the entered id after the length check passes. onGenerateVidClick
     * fires after the visible field is cleared. onBottomSheetCollapsed fires when the sheet is
     * dragged to hidden.
     */
    public interface BottomSheetListener {
        void onProceedClick(String vid);
        void onGenerateVidClick();
        void onBottomSheetCollapsed();
    }

    private Button proceedButton;
    private TextView editButton;
    private TextView vidTitle;
    private TextView generateVidMsg;

    private BottomSheetListener listener;
    /**
     * Dragging the sheet fully hidden tells the listener and dismisses the fragment. Slide
     * progress is ignored.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                listener.onBottomSheetCollapsed();
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {}
    };
    public TorvenorBottomSheetDialogFragment() {
    }

    /**
     * Values go into the fragment arguments, which survive fragment recreation. A null vid still
     * creates the "VID" key, so setupDialog's containsKey check passes and the field gets null
     * text.
     */
    public static TorvenorBottomSheetDialogFragment getInstance(String vid, String msgToSet, String idType) {
        TorvenorBottomSheetDialogFragment bottomSheetDialogFragment = new TorvenorBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("VID", vid);
        args.putString("MSG_TO_SET", msgToSet);
        args.putString("ID_TYPE", idType);
        bottomSheetDialogFragment.setArguments(args);
        return bottomSheetDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getActivity(), R.style.TorvenorBottomSheetDialogTheme);
    }

    public void setListener(BottomSheetListener listener) {
        this.listener = listener;
    }
    public void setVid(String vid) {
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Reads getArguments directly, so the fragment has to be created through getInstance for
        // the arguments to exist.
        View contentView = View.inflate(getContext(), R.layout.torvenor_fragment_bottom_sheet, null);
        dialog.setContentView(contentView);

        msgToSet = getArguments().getString("MSG_TO_SET");
        vidTitle = contentView.findViewById(R.id.vid_title);
        vidTitle.setText(msgToSet);

        idType = getArguments().getString("ID_TYPE");
        aadhaarET = contentView.findViewById(R.id.aadhaar_et);
        vidET = contentView.findViewById(R.id.vid_et);
        // Only the exact string "aadhaarId" picks the Aadhaar field; any other type string takes
        // the virtual-ID branch.
        if (idType.equals("aadhaarId")) {
            vidET.setVisibility(View.GONE);
            aadhaarET.setVisibility(View.VISIBLE);
            // The field starts disabled, showing the prefilled id. The edit button below makes it
            // editable.
            aadhaarET.setClickable(false);
            aadhaarET.setEnabled(false);
            if (getArguments().containsKey("VID")) aadhaarET.setText(getArguments().getString("VID"));
            proceedButton = contentView.findViewById(R.id.proceed_button);
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the length is checked here. For example, an 11-character entry shows
                    // the toast, while any 12-character entry is passed on and the sheet closes.
                    if (aadhaarET.getText().toString().length() != 12) {
                        Toast.makeText(getActivity(), "Please enter your 12 digit Aadhaar ID", Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onProceedClick(aadhaarET.getText().toString());
                        dismiss();
                    }
                }
            });
            editButton = contentView.findViewById(R.id.vid_edit_button);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    aadhaarET.setClickable(true);
                    aadhaarET.setEnabled(true);
                }
            });
        } else {
            aadhaarET.setVisibility(View.GONE);
            vidET.setVisibility(View.VISIBLE);
            vidET.setClickable(false);
            vidET.setEnabled(false);
            if (getArguments().containsKey("VID")) vidET.setText(getArguments().getString("VID"));
            proceedButton = contentView.findViewById(R.id.proceed_button);
            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same flow as the Aadhaar branch, but it requires exactly 16 characters.
                    if (vidET.getText().toString().length() != 16) {
                        Toast.makeText(getActivity(), "Please enter your 16 digit virtual ID", Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onProceedClick(vidET.getText().toString());
                        dismiss();
                    }
                }
            });
            editButton = contentView.findViewById(R.id.vid_edit_button);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vidET.setClickable(true);
                    vidET.setEnabled(true);
                }
            });
        }

        generateVidMsg = contentView.findViewById(R.id.torvenor_generate_vid_msg);
        generateVidMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                (idType.equals("aadhaarId") ? aadhaarET : vidET).setText("");
                // The field this type shows is cleared before the listener is told and the sheet
                // closes.
                listener.onGenerateVidClick();
                dismiss();
            }
        });

        // The inflated view's parent is the sheet container inside the dialog's CoordinatorLayout,
        // and that container carries the sheet behavior.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View)contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The hide callback is registered only when the behavior is a BottomSheetBehavior;
        // otherwise hiding the sheet does not notify the listener. The peek height is set in
        // pixels, so the collapsed sheet opens 1000 px tall.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.addBottomSheetCallback(mBottomSheetBehaviorCallback);
            bottomSheetBehavior.setPeekHeight(1000);
        }
    }
}
