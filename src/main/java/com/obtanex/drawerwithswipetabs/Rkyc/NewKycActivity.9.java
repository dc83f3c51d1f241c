package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

/**
 * Hub screen for the re-KYC flow. Each tile click resets every tile's gradient, checks the
 * pending-request flags in Constants, and then either shows an alert or swaps the matching
 * fragment into frameLayoutFragmentContainer.
 */
public class NewKycActivity extends AppCompatActivity implements
        View.OnClickListener {


    /**
     * Holds the segment fragment last shown by the segment tile. It is only assigned when
     * Constants.rkycSegment already has data.
     */
    public SegmentActivationDeactivationUtil segmentActivationUtil;

    /**
     * Tile backgrounds. onClick repaints all of them on every click, so any tile added here also
     * needs a reset call in both theme branches.
     */
    public LinearLayout backgroundLayout, fatcaLayout, emailLayout, addressLayout,addressLayout2,LinearLayDemat,LinearLayBank,
            eSignLayout, nomineeLayout, othersLayout, segmentLayout;

    /**
     * Keeps the instance last committed by the Basic KYC tile. Each accepted click replaces it
     * with a new fragment.
     */
    public RKYCBasicFrag basicFragment;

    @Override
    public void onClick(View buttonView) {

        try {

            // A transaction is begun on every click, but only the branches that replace a fragment
            // commit it. Refused clicks and the segment fetch path drop it unused, so the
            // container keeps its current fragment.
            FragmentTransaction ft= getSupportFragmentManager().beginTransaction();

            // Every tile is reset to its default gradient before the switch runs. This happens
            // even when the click is then refused by an alert, so after a refusal no tile is
            // highlighted.
            if (Constants.isDarkMOdeOn) {


                AndroidUtils.rkycDefaultGradient(backgroundLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(fatcaLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout2, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayDemat, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayBank, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(eSignLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(othersLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(nomineeLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(segmentLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);

            } else {

                AndroidUtils.rkycDefaultGradient(backgroundLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(fatcaLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout2, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayDemat, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayBank, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(eSignLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(othersLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(nomineeLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(segmentLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            }
            // The tiles fall into two groups that exclude each other until eSign. Group A is Basic
            // KYC, mobile, email and address. Group B is FATCA, bank, demat, segment, nominee and
            // others. A value of "1" in any flag of one group blocks every tile of the other
            // group.
            switch (buttonView.getId()) {

                case R.id.llBasicKyc:

                    // Basic KYC skips the RekycKRACompleted check, because completing it is what
                    // lifts that gate. It is refused only while a group B request (others, bank,
                    // demat, nominee or segment) is pending. The comparison ignores case, and a
                    // null flag throws here, which the catch below absorbs.
                    if(Constants.rkycOthersFlag.equalsIgnoreCase("1")||
                            Constants.rkycBankFlag.equalsIgnoreCase("1")||
                            Constants.rkycDematFlag.equalsIgnoreCase("1")||
                            Constants.RkycUpdateNominee.equalsIgnoreCase("1")||
                            Constants.rkycSegmentflag.equalsIgnoreCase("1")){
                        alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                    }
                    else {

                        if (Constants.isDarkMOdeOn) {

                            AndroidUtils.rkycclickGradient(backgroundLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {

                            AndroidUtils.rkycclickGradient(backgroundLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        ft.replace(R.id.frameLayoutFragmentContainer, basicFragment);
                        ft.commit();
                    }

                    break;
                case R.id.llMobile:

                    // Every tile except Basic KYC and eSign is gated on this value. Only "N", in
                    // either case, blocks the tile. Any other value, including an empty string,
                    // lets the click through.
                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.rkycOthersFlag.equalsIgnoreCase("1") ||
                                Constants.rkycBankFlag.equalsIgnoreCase("1") ||
                                Constants.rkycDematFlag.equalsIgnoreCase("1") ||
                                Constants.RkycUpdateNominee.equalsIgnoreCase("1") ||
                                Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                // The mobile tile highlights addressLayout. The email tile uses
                                // emailLayout and the address tile uses addressLayout2, so a click
                                // on mobile highlights addressLayout, not a layout of its own.
                                AndroidUtils.rkycclickGradient(addressLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(addressLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCMobileFrag());
                            ft.commit();
                        }
                    }

                    break;

                case R.id.llEmail:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.rkycOthersFlag.equalsIgnoreCase("1") ||
                                Constants.rkycBankFlag.equalsIgnoreCase("1") ||
                                Constants.rkycDematFlag.equalsIgnoreCase("1") ||
                                Constants.RkycUpdateNominee.equalsIgnoreCase("1") ||
                                Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                        else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(emailLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(emailLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCEmailFrag());
                            ft.commit();
                        }
                    }

                    break;

                case R.id.llAddress:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.rkycOthersFlag.equalsIgnoreCase("1") ||
                                Constants.rkycBankFlag.equalsIgnoreCase("1") ||
                                Constants.rkycDematFlag.equalsIgnoreCase("1") ||
                                Constants.RkycUpdateNominee.equalsIgnoreCase("1") ||
                                Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                        else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(addressLayout2, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(addressLayout2, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // The tag gives the fragment manager a name for this instance. Bank,
                            // segment and nominee are tagged the same way. Mobile, email, demat,
                            // FATCA and others are added without a tag.
                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCAddressFrag(),"addressfragment");
                            ft.commit();
                        }
                    }

                    break;

                case R.id.llDemat:


                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {


                        // Demat, bank, FATCA, segment, nominee and others use this group A check.
                        // It includes both the permanent and the correspondence address flags, so
                        // a pending change to either one blocks these tiles.
                        if(Constants.BasicKycFlag.equalsIgnoreCase("1")||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1")||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1")||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1")||
                                Constants.AddressFlag.equalsIgnoreCase("1"))
                        {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(LinearLayDemat, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(LinearLayDemat, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCDematFrag());
                            ft.commit();
                        }
                    }
                    break;

                case R.id.llBank:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {


                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {

                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(LinearLayBank, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(LinearLayBank, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCBankFrag(),"bankfragment");
                            ft.commit();
                        }
                    }
                    break;


                case R.id.llFatca:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if(Constants.BasicKycFlag.equalsIgnoreCase("1")||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1")||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1")||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1")||
                                Constants.AddressFlag.equalsIgnoreCase("1"))
                        {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(fatcaLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);

                            } else {

                                AndroidUtils.rkycclickGradient(fatcaLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);

                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCFatcaFrag());
                            ft.commit();

                        }
                    }

                    break;


                case R.id.llESign:

                    // eSign is not gated on RekycKRACompleted or on either group. It is refused
                    // only while an address change (permanent or correspondence) is flagged "1"
                    // but AddressCompletedFlag is still false. These two flags use a
                    // case-sensitive equals, unlike the other checks.
                    if((Constants.AddressFlag.equals("1")||Constants.CorressAddressFlag.equals("1"))
                            &&!Constants.AddressCompletedFlag){
                        alertMsg("Your Address Modification is Incomplete. Please complete this process to enable E-sign Confirmation");

                    }else {

                        // Even with the address check passed, eSign needs enableESign set.
                        // Otherwise the user is told to make at least one modification first.
                        if (Constants.enableESign) {

                            esignClick();

                        } else {
                            alertMsg("Please complete atleast one modification before proceeding to E-sign");

                        }
                    }
                    break;

                case R.id.llSegmentActivation:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(segmentLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(segmentLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // When no segment data is loaded yet, only the service call runs. No
                            // fragment is committed on this click and segmentActivationUtil keeps
                            // its previous value. The highlight above is still applied.
                            if (Constants.rkycSegment.isEmpty()) {
                                getSegmentServiceCall();
                            } else {

                                // A new instance is created on each accepted click, so the field
                                // always points at the fragment now in the container.
                                segmentActivationUtil = new SegmentActivationDeactivationUtil();
                                ft.replace(R.id.frameLayoutFragmentContainer, segmentActivationUtil, "rkycsegment");
                                ft.commit();
                            }
                        }
                    }
                    break;


                case R.id.llNominee:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {


                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(nomineeLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(nomineeLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // The nominee screen is committed under the tag "rkycnominee". It is a
                            // new instance on every accepted click and is not kept in a field.
                            ft.replace(R.id.frameLayoutFragmentContainer, new RycNomineeUtil(),"rkycnominee");
                            ft.commit();

                        }
                    }

                    break;

                case R.id.llOthers:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(othersLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(othersLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCOthersDetail());
                            ft.commit();
                        }
                    }

                    break;


            }


        } catch (Exception e) {

            // Any exception thrown inside the handler ends here and is dropped. This covers a null
            // flag string and a failed transaction. The click then has no visible result beyond
            // whatever gradients were already repainted.
            e.getMessage();
        }



    }

}
