package com.lorrovia.mpsdklibrary;

public final class R {
    private R() {}

    public static final class color {
        public static final int myWindowBackground = 2131100471;
        public static final int selected_gray = 2131100506;

        private color() {}
    }

    public static final class drawable {
        public static final int atom_lib_maestro = 2131230872;
        public static final int atom_lib_master = 2131230873;
        public static final int atom_lib_visa = 2131230874;
        public static final int atomlogo = 2131230875;
        public static final int process = 2131231334;

        private drawable() {}
    }

    public static final class id {
        public static final int RupeeSign = 2131361896;
        public static final int btn_CardPayment_Cancel = 2131362204;
        public static final int btn_CardPayment_Now = 2131362205;
        public static final int btn_nb_cancel = 2131362207;
        public static final int btn_nb_paynow = 2131362208;
        public static final int et_CVV = 2131362672;
        public static final int et_Card_Name = 2131362673;
        public static final int et_Card_No = 2131362674;
        public static final int et_card_no = 2131362675;
        public static final int et_cvv = 2131362677;
        public static final int et_expMonth = 2131362678;
        public static final int et_expYear = 2131362679;
        public static final int img_cardType = 2131362796;
        public static final int img_lib_atomlogo = 2131362798;
        public static final int llMerchantCardDetails = 2131363434;
        public static final int llSubmitCardDetails = 2131363442;
        public static final int llexpiry = 2131363460;
        public static final int payAmount = 2131363728;
        public static final int paymentDetailsBoard = 2131363729;
        public static final int progress_img = 2131363795;
        public static final int progress_tv1 = 2131363797;
        public static final int progress_tv2 = 2131363798;
        public static final int relativeLayout1 = 2131363822;
        public static final int rl_header = 2131363836;
        public static final int rl_main = 2131363837;
        public static final int sp_Exp_Month = 2131363967;
        public static final int sp_Exp_Year = 2131363968;
        public static final int spinner_textView = 2131363975;
        public static final int tt_MerchantDetails = 2131364141;
        public static final int tt_spMonth = 2131364142;
        public static final int tt_spYear = 2131364143;
        public static final int tv_Card_Details_Label = 2131364147;
        public static final int wv_nb_screen = 2131364783;

        private id() {}
    }

    public static final class layout {
        public static final int custom_spinner = 2131558558;
        public static final int layout_card_payment_screen = 2131558683;
        public static final int nb_txn_screen = 2131558797;
        public static final int nb_webview_screen = 2131558798;
        public static final int processing = 2131558913;
        public static final int spinner_item = 2131558952;

        private layout() {}
    }

    public static final class string {
        public static final int Rs = 2131951625;
        public static final int app_name = 2131951677;
        public static final int sp_month_sel = 2131952084;
        public static final int sp_year_sel = 2131952085;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme = 2132017163;
        public static final int AppTheme = 2132017164;

        private style() {}
    }
}
