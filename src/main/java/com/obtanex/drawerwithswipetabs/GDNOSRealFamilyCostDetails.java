/*
 * Fragment screen that loads one client's or family's derivative outstanding-position detail rows
 * from a SOAP web service. It shows them in a filterable list with header boxes and a profit/loss
 * total, opens a detail popup on tap, and can request PDF or Excel exports. A load starts in
 * setUserVisibleHint or an export button, goes through makeserviceCall and ServiceCall to build
 * the arguments, then to initiateSerViceCall on a worker thread. fileHandler sorts the raw reply
 * by its prefix and passes successful data to testMethod, which fills records and signals handler
 * to bind the adapter on the main thread. The worker reads state that the UI side sets:
 * downPdf/downExcel, strCallBy and strFrmType. A long press writes the chosen row into static
 * Constants fields and moves to the next tab, and that tab's fragment reads them back.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGDNOSRealfamilyCost;
import com.obtanex.CustAdapter.GDNOS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class GDNOSRealFamilyCostDetails  extends Fragment implements AdapterView.OnItemClickListener  {
/**
 * txtBox1 to txtBox4 are filled from the first parsed record, and txtBox5 to txtBox7 from
 * LongPressData and the first record's expiry; lblProf holds the profit/loss total shown under the
 * list.
 */
public TextView txtkey,txtBox1,txtBox2,txtBox3,txtBox4,txtBox5,txtBox6,txtBox7,lblProf,txtlblLongHint;
public ImageView btnEXcelCurr,btnPDFCurr;
public LinearLayout layReport,layTotal;
/**
 * Created in onCreateView on the main thread, so its messages run there; message what == 1 means
 * records is fully built and can be bound.
 */
public Handler handler = null;
public FragmentActivity FrmActivity;
public View view;
/**
 * Running sum of each row's NPROFITLOSS, reset to zero at the start of every parse in testMethod.
 */
public Double dblProLoss = 0.00;
/**
 * Two fixed decimals with no grouping separator, e.g. 1234.5 formats as "1234.50" and 7 as "7.00";
 * used for every money-like value that is shown.
 */
public final DecimalFormat decFormat = new DecimalFormat("0.00");
/**
 * Whole-number format with no decimals, e.g. 150.0 becomes "150"; used for the strike price sent
 * to the service and for trade counts in the popup.
 */
public final DecimalFormat decFormatNoDecimal = new DecimalFormat("#");
/**
 * Set to "refresh" when an export prompt is opened. ServiceCall then leaves the current list
 * visible, and the bind handler shows a "Data Refreshed" toast.
 */
public String strCallBy="";
/**
 * downPdf and downExcel are set by the export dialogs' YES buttons; at most one is true at a time.
 * They choose the lcMenuName suffix and route a "99~" reply to pdfHandler instead of the list
 * parser.
 */
public boolean downPdf = false;
public ArrayList<GDNOS> records = new ArrayList<GDNOS>();
    public boolean downExcel=false;
    /**
     * Main-thread handler that finishes an export: message what == 1 is sent from fileHandler once
     * the server has built the file.
     */
    public Handler pdfHandler = null;
public ListView listViewTrade;

public EditText search;
public ProgressBar pBar = null;
public static final String TAG = "Download PDF";
/**
 * "start" while a request may still be delivered, "stop" after onStop; the worker thread reads it
 * to decide whether to act on a late reply.
 */
public String strFrmType="";
    /**
     * Entry for a normal view load. It clears both export flags and strCallBy so the request is a
     * plain data load and the report layouts get hidden. It blanks the strike, option-type and
     * expiry boxes until the new reply fills them.
     */
    private void makeserviceCall() {
        pBar.setVisibility(View.VISIBLE);
        strCallBy = "";
        downPdf = false;
        downExcel=false;
        txtBox5.setText(": ");
        txtBox6.setText(": ");
        txtBox7.setText(": ");
        ServiceCall();
        txtlblLongHint.setVisibility(View.GONE);
    }
/**
 * lastResponse keeps the raw reply so the delayed alert runnables in fileHandler can read it after
 * the worker has moved on. The worker checks strServiceState against "stop" before dispatching a
 * reply.
 */
public String lastResponse = "",strServiceState = "";
   public String MyPREFERENCES = "LoginPref";
    /**
     * Set in onCreateView from Constants.FinancialType and used as the first part of the
     * lcMenuName parameter.
     */
    public String strTitle;

/**
 * Runs on the main thread because it touches views; it builds every request parameter from shared
 * Constants, then hands off to initiateSerViceCall. Any exception before the thread starts, such
 * as a short RefreshPara, is caught and the screen is unblocked.
 */
private void ServiceCall() {
         try {
        lastResponse = "";
        strServiceState = "start";
        search.setText("");
            lblProf.setText("");
        search.clearFocus();

		 // Hiding the keyboard has its own try because getCurrentFocus() returns null when no view
		 // has focus; the NullPointerException is swallowed so the request still goes out.
		 try {
		InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		 }
		 catch (Exception ex)
		 {
			 ex.getMessage();
		 }
        // Blocks touches on the whole window while the request is in flight; the response paths in
        // fileHandler, testMethod and unblockOnMain clear this flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
           // For an export (strCallBy "refresh") the list already on screen stays visible; a plain
           // load hides it until new data arrives.
           if(!strCallBy.equals("refresh")) {
               layReport.setVisibility(View.INVISIBLE);
               layTotal.setVisibility(View.INVISIBLE);
           }
        // RefreshPara is pipe-separated and needs at least 13 fields. The -1 limit keeps trailing
        // empty fields, so "a||b|" gives four parts and the indexes below stay fixed. Fewer fields
        // throw ArrayIndexOutOfBoundsException, which the outer catch handles.
        String[] refPara = Constants.RefreshPara.split("\\|" , -1);
        String strEntExch = refPara[0];
        String strEntExchangeCd = refPara[1];
		String strEntStartSettlement = refPara[2];
		String strEntEndSettlement = refPara[3];
		String strEntStartDate = refPara[4];
        String strEntEndDate = refPara[5];
		String strEntFirmNumbers = refPara[6];
		String strEntBranches =refPara[7];
        String strEntProdCode =refPara[8];
		String strEntOrderSort =refPara[9];
		String strEntOrderSort1 =refPara[10];
		String strEntMenuNm =refPara[11];
        String strEntBookType=refPara[12];
        // LongPressData has the form "optionType|strikePrice", written by the long-press handler.
        // Without a pipe the split gives one element, so the defaults "" and "0" are kept.
        String[]strRefData_=Constants.LongPressData.split("\\|" , -1);
        String strEntOT_ = "";
        String strEntStrikePrice_ = "0";
                if(strRefData_.length>1) {
                 strEntOT_ = strRefData_[0];
                 strEntStrikePrice_ = strRefData_[1];
                 }
		// Normalises the strike to a whole number before sending, e.g. "25000.00" becomes "25000";
		// a non-numeric value throws and aborts the call through the outer catch.
		String strStkPrice = decFormatNoDecimal.format(Double.parseDouble(strEntStrikePrice_));
		String strEntSubReport;
		// A menu name containing "Include" asks for the charges-included sub-report; any other
		// name asks for plain "Details".
		if (strEntMenuNm.trim().contains("Include"))
		{
		 strEntSubReport="Details Include Charges";
		}
		else
		{
		 strEntSubReport="Details";
		}
        // Marks the fragment as active so the worker thread will deliver this request's reply.
        strFrmType="start";
        PropertyInfo[] argsByMethodName;
        
            // Each PropertyInfo pairs a service parameter name with its value. The names must
            // match the web method's parameter names exactly, because ksoap2 sends them as named
            // SOAP elements.
            PropertyInfo pIdata_GE = new PropertyInfo();
            pIdata_GE.setName("lnEntireExch");
            pIdata_GE.setValue(strEntExch);
		PropertyInfo pIdata_GCodeE = new PropertyInfo();
            pIdata_GCodeE.setName("lcExchangecode");
            pIdata_GCodeE.setValue(strEntExchangeCd);
		PropertyInfo pIdata_GTypeE = new PropertyInfo();
            pIdata_GTypeE.setName("lnEntireBookType");
            pIdata_GTypeE.setValue(1);
		PropertyInfo pIdata_GTypeCd = new PropertyInfo();
            pIdata_GTypeCd.setName("lcBookTypeCode");
            pIdata_GTypeCd.setValue(strEntBookType);
		PropertyInfo pIdata_SetlFrm = new PropertyInfo();
            pIdata_SetlFrm.setName("lnStartSettlement");
            pIdata_SetlFrm.setValue(strEntStartSettlement);
		PropertyInfo pIdata_SetlTo = new PropertyInfo();
            pIdata_SetlTo.setName("lnEndSettlement");
            pIdata_SetlTo.setValue(strEntEndSettlement);
		PropertyInfo pIdata_StartDt = new PropertyInfo();
            pIdata_StartDt.setName("ldStartdate");
            pIdata_StartDt.setValue(strEntStartDate);
		PropertyInfo pIdata_EndDt = new PropertyInfo();
            pIdata_EndDt.setName("ldEnddate");
            pIdata_EndDt.setValue(strEntEndDate);

        PropertyInfo pIdata_FirMNum = new PropertyInfo();
        pIdata_FirMNum.setName("lnIgnoreFirmnumber");
        pIdata_FirMNum.setValue(0);

		PropertyInfo pIdata_SubReport = new PropertyInfo();
            pIdata_SubReport.setName("lcMethodType");
            pIdata_SubReport.setValue(strEntSubReport);
		PropertyInfo pIdata_SessionId = new PropertyInfo();
            pIdata_SessionId.setName("lnDatasessionid");
            pIdata_SessionId.setValue(1);
        PropertyInfo pIdata_BackEnd = new PropertyInfo();
        pIdata_BackEnd.setName("lcBackend");
        pIdata_BackEnd.setValue("Oracle");
        PropertyInfo pIdata_Dbfalias = new PropertyInfo();
        pIdata_Dbfalias.setName("lcDbfalias");
        pIdata_Dbfalias.setValue("Actdbf");
        PropertyInfo pIdata_ClCode = new PropertyInfo();
            pIdata_ClCode.setName("lcClientcode");
            // Client code comes from the static login field Constants.LD_UID, so this fragment
            // relies on login having filled it.
            pIdata_ClCode.setValue(Constants.LD_UID);

		PropertyInfo pIdata_SubString = new PropertyInfo();
            pIdata_SubString.setName("lcSubString");
            pIdata_SubString.setValue("");

		PropertyInfo pIdata_Ignoreexch=new PropertyInfo();
            pIdata_Ignoreexch.setName("lnIgnoreExchange");
            pIdata_Ignoreexch.setValue(1);

		PropertyInfo pIdata_HavingFilter=new PropertyInfo();
            pIdata_HavingFilter.setName("lcHavingfilter");
            pIdata_HavingFilter.setValue("");
        PropertyInfo pIdata_TrnType=new PropertyInfo();
        pIdata_TrnType.setName("lcTransactionType");
        pIdata_TrnType.setValue("All");
        PropertyInfo pIdata_Bfw =new PropertyInfo();
        pIdata_Bfw.setName("lbIgnorebroughtfowrward");
        pIdata_Bfw.setValue(false);
        PropertyInfo pIdata_CharSel=new PropertyInfo();
        pIdata_CharSel.setName("lcChargeSelection");
        pIdata_CharSel.setValue("");
        PropertyInfo pIdata_firno=new PropertyInfo();
        pIdata_firno.setName("lcFirmnumber");
        // Firm number, financial year, branch and data string all come from static Constants
        // filled elsewhere; a null there reaches the request as is.
        pIdata_firno.setValue(Constants.ConLDFirmNum);
        PropertyInfo pIdata_Finyr=new PropertyInfo();
        pIdata_Finyr.setName("lcFinancialYear");
        pIdata_Finyr.setValue(Constants.ConLDFinYrs);
        PropertyInfo pIdata_branch=new PropertyInfo();
        pIdata_branch.setName("lcBranchId");
        pIdata_branch.setValue(Constants.ConBranchId);

        PropertyInfo pIdata_constr=new PropertyInfo();
        pIdata_constr.setName("lcDataString");
        pIdata_constr.setValue(Constants.LD_ConStr);
        PropertyInfo pIdata_MenuName =new PropertyInfo();
        pIdata_MenuName.setName("lcMenuName");

        // The suffix tells the server what to produce. With strTitle "LD Global Derivative Net OS"
        // and menu "X", a PDF export sends "LD Global Derivative Net OS X Zoom~PDF", and a plain
        // load sends "... X Zoom".
        if (downPdf)
        {
        pIdata_MenuName.setValue(strTitle+ " " + strEntMenuNm + " Zoom~PDF");
		}
        else	if (downExcel)
        {
        pIdata_MenuName.setValue(strTitle+ " " + strEntMenuNm + " Zoom~XLS");
        }
        else
        {
            lblProf.setText("");
            pIdata_MenuName.setValue(strTitle + " " + strEntMenuNm + " Zoom");
        }


        PropertyInfo pIdata_returnResult=new PropertyInfo();
        pIdata_returnResult.setName("lcJasonOutput");
        pIdata_returnResult.setValue("j");
        PropertyInfo pIdata_ProdFilter=new PropertyInfo();
        pIdata_ProdFilter.setName("lcProductFilter");
        pIdata_ProdFilter.setValue(strEntProdCode);
        PropertyInfo pIdata_ScrFilter=new PropertyInfo();
        pIdata_ScrFilter.setName("lcScripFilter");
        // The scrip filter is the static selScripCode that the long press on the previous tab set,
        // so each load shows the rows for that scrip.
        pIdata_ScrFilter.setValue(Constants.selScripCode);
        PropertyInfo pIdata_StkPrice=new PropertyInfo();
        pIdata_StkPrice.setName("tnStrikeprice");
        pIdata_StkPrice.setValue(strStkPrice);
        PropertyInfo pIdata_OT=new PropertyInfo();
        pIdata_OT.setName("tcOptiontype");
        pIdata_OT.setValue(strEntOT_);
        PropertyInfo pIdata_OS1 =new PropertyInfo();
        pIdata_OS1.setName("tcSortorder");
        pIdata_OS1.setValue(strEntOrderSort1);
        PropertyInfo pIdata_OS2=new PropertyInfo();
        pIdata_OS2.setName("tnAscdesc");
        pIdata_OS2.setValue(strEntOrderSort);


        // Clears the search box again so the new adapter starts unfiltered.
        search.setText("");
        search.clearFocus();
        // The 32 parameters are sent in this array order to the GlobalNetOutstandingPosition
        // method.
        argsByMethodName = new PropertyInfo[] { pIdata_GE , pIdata_GCodeE,pIdata_GTypeE, pIdata_GTypeCd , pIdata_SetlFrm,pIdata_SetlTo,pIdata_StartDt,pIdata_EndDt,pIdata_FirMNum,
                 pIdata_SubReport,pIdata_SessionId,pIdata_BackEnd,pIdata_Dbfalias,pIdata_ClCode,pIdata_SubString,pIdata_Ignoreexch,pIdata_HavingFilter,pIdata_TrnType,pIdata_Bfw,pIdata_CharSel,pIdata_firno,pIdata_Finyr,pIdata_branch,pIdata_constr,pIdata_MenuName, pIdata_returnResult, pIdata_ProdFilter,pIdata_ScrFilter,pIdata_StkPrice,pIdata_OT,pIdata_OS1 ,pIdata_OS2 };

        initiateSerViceCall("GlobalNetOutstandingPosition",argsByMethodName);

    }catch(Exception e){e.getMessage();
        // Anything thrown while building the request leaves no reply to wait for, so the spinner
        // and touch block are removed here.
        unblockOnMain();
    }
}

    /**
     * Posts to the main looper because it is called from the worker thread, and views and window
     * flags may only be changed on the UI thread. The try covers getActivity() returning null once
     * the fragment is detached.
     */
    private void unblockOnMain() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    pBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });
    }

    /**
     * Static entry used by the export dialogs; it re-runs ServiceCall with the export flag they
     * just set.
     */
    public static void refreshData(GDNOSRealFamilyCostDetails ref)
    {
        ref.ServiceCall();
    }

    /**
     * Called from fileHandler on the worker thread, so testMethod's parsing also runs off the main
     * thread.
     */
    public static void handleResponse(GDNOSRealFamilyCostDetails ref,String response)
    {
        ref. testMethod(response);
    }
    /**
     * Runs the blocking SOAP call on a new background thread; one thread is created per request,
     * and none is cancelled when a newer request starts.
     */
    private void initiateSerViceCall(final String serviceName,final PropertyInfo[] argsByMethodName) {

		Thread thread = new Thread(new Runnable()
        {
            public void run() {
				try {
						// Blocks this thread until the service answers or fails; failures come
						// back as text such as "java.net.SocketTimeoutException" rather than as
						// exceptions.
						String test =  AndroidUtils.callWebService(serviceName, argsByMethodName);
						// strFrmType is "start" from ServiceCall until onStop sets it to "stop". A
						// response that arrives after the fragment has stopped is dropped here, and
						// only the spinner and the touch block are cleared.
						if(strFrmType.equalsIgnoreCase("start")) {
							Message msg = new Message();
							msg.obj = test;

						// The session-expired reply is checked first and handled by
						// AndroidUtils.sessionAlert. Every other reply goes to fileHandler, which
						// is still on this worker thread.
						if(!strServiceState.equals("stop")) {
									if (test.startsWith("01~Session Expired, Please Re-login")) {
										AndroidUtils.sessionAlert(getContext());
										unblockOnMain();
									} else {
                                    fileHandler(test);
									}
								}
                        } else {
                            unblockOnMain();
                        }
				}
                    catch(Exception e){
						e.getMessage();
						// Any exception in the call or dispatch still unblocks the screen, so the
						// user is never left with a frozen window.
						unblockOnMain();
                }
			}
        });

		thread.start();
    }

    /**
     * Sorts the raw reply into four cases. A network failure or empty reply shows a generic alert
     * after 1000 ms. "99~" is success. "01~" shows the server's message without its prefix.
     * Anything else is shown verbatim. All dialogs are posted to the main looper because this runs
     * on the worker thread.
     */
    private void fileHandler(String test) {
try{
		lastResponse = test;
        // pdfResponse keeps the reply so pdfHandler can read the generated file name from it
        // later.
        pdfResponse=test;
        // These are the failure strings and the empty reply that callWebService returns when the
        // server cannot be reached.
        if ((test.equals("java.net.SocketTimeoutException") || test.trim().contains("No address associated with hostname")) || test.trim().equals("") || test.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || test.trim().equals("")|| test.trim().equals("java.net.SocketTimeoutException") || test.trim().contains("No address associated with hostname")) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The dialog cannot be cancelled, so the OK button is the only way out,
                        // and it also removes the spinner and touch block.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                        AlertDialog alert = builder.create();
                        alert.setTitle("Alert");
                        alert.setCancelable(false);
                        alert.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                        alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pBar.setVisibility(View.INVISIBLE);

								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        });
                        alert.show();
                        // The message TextView only exists after show(), so the font is applied
                        // after the dialog is shown.
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        Typeface font = ResourcesCompat.getFont(FrmActivity,R.font.times_new_roman);
                        messageText.setTypeface(font);

                    }catch (Exception ex){
                        // If building or showing the alert throws, for example because the
                        // activity is gone, the screen is still unblocked 10 ms later.
                        Handler handler=new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pBar.setVisibility(View.INVISIBLE);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        },10);
                    }
                }
            }, 1000);

        } else if (test.trim().startsWith("99~")) {


            String[] word;

			// A success reply is "99~<part1>~<payload>". The -1 limit keeps empty parts, so
			// word[2] is the JSON text up to any third '~'. For example, "99~rep~{\"GT\":[]}"
			// gives word[2] = "{\"GT\":[]}".
			word = lastResponse.split("\\~", -1);
           // In an export the reply names a generated file instead of carrying list data, so the
           // screen is unblocked and pdfHandler starts the download on the main thread.
           if (downPdf||downExcel) {
               Handler handler = new Handler(Looper.getMainLooper());
               handler.post(new Runnable() {
                   @Override
                   public void run() {
                       pBar.setVisibility(View.INVISIBLE);
                       getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                       pdfHandler.sendEmptyMessage(1);
                   }
               });
           }

           else{handleResponse(this,word[2]);

            }
        }
            else if (test.startsWith("01~")) {
                Handler handler=new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            // The 50 ms delay posts the alert after the current main-thread work;
                            // OK clears the spinner and touch block as in the other branches.
                            AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),false,"Alert");
                            alert.setMessage(lastResponse.trim().substring(3));
                            alert.setIcon(R.drawable.spam);
                            alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    pBar.setVisibility(View.INVISIBLE);
									getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }
                            });



                            alert.show();
                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                            Typeface font = ResourcesCompat.getFont(FrmActivity,R.font.times_new_roman);
                            messageText.setTypeface(font);
                    }
                }, 50);

            }

            else {
                // Any reply without a known prefix is shown in full, trimmed, so the user sees the
                // server's text as is.
                Handler handler=new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                            AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),false,"Alert");
                            alert.setMessage(lastResponse.trim());
                            alert.setIcon(R.drawable.spam);
                            alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    pBar.setVisibility(View.INVISIBLE);
									getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }
                            });

                            alert.show();
                            TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                            Typeface font = ResourcesCompat.getFont(FrmActivity,R.font.times_new_roman);
                            messageText.setTypeface(font);
                    }
                }, 50);



            }
		}catch(Exception e){
			e.getMessage();
				// A failure inside fileHandler itself still unblocks the screen after 10 ms.
				Handler handler=new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pBar.setVisibility(View.INVISIBLE);
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

					}
				},10);
		}

    }



/**
 * A new adapter is created on each successful bind; the search TextWatcher calls its filter, and
 * taps and long presses mark its selected row.
 */
public CustAdaGDNOSRealfamilyCost adapter;
    /**
     * Parses {"GT":[...]} into a new GDNOS list. For most fields, a missing key or the literal
     * text "null" becomes "0.00" for numbers or "" for text. Numbers are formatted with decFormat
     * where the code asks for it. It ends by sending message 1 to handler, or by showing an alert
     * for an empty array or a parse error.
     */
    private void testMethod(String test) {
          try {
              // Resets the running total so values from an earlier load are not added again.
              dblProLoss = 0.00;
              JSONObject jSonTest = new JSONObject(test);
              JSONArray arrTest = jSonTest.getJSONArray("GT");
              // A new list object replaces the old one, so the adapter built on the next bind sees
              // only this reply's rows.
              records = new ArrayList<GDNOS>();
              // An empty GT array shows "No Record Found" after 1000 ms; pressing OK unblocks the
              // screen and hides both report layouts.
              if (arrTest.length() == 0){
                  Handler handler=new Handler(Looper.getMainLooper());
                  handler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                            AlertDialog builder=AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                         builder.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
								
								pBar.setVisibility(View.INVISIBLE);
								getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
								layReport.setVisibility(View.GONE);
            					layTotal.setVisibility(View.GONE);
								}
									});
								builder.show();
								TextView messageText = (TextView)builder.findViewById(android.R.id.message);
								Typeface font = ResourcesCompat.getFont(FrmActivity,R.font.times_new_roman);
								messageText.setTypeface(font);
                      }
                  },1000);
		// Returning here skips the bind message, so the header boxes and the list are not rebuilt
		// for an empty result.
		return;
              }

              for (int i = 0; i < arrTest.length(); i++) {
                  GDNOS gdnos = new GDNOS();
                  JSONObject c = arrTest.getJSONObject(i);
                  // CSCRIPCODE is the one required key: getString throws JSONException when it is
                  // missing, and that aborts the whole parse into the catch below.
                  gdnos.setscrpCode(c.getString("CSCRIPCODE"));
                  Constants.scripName ="CSCRIPNAME";
                  if (c.has("CSCRIPNAME") && !c.getString("CSCRIPNAME").trim().equals("null")) {
                      gdnos.setCShortScript(c.getString("CSCRIPNAME"));

                  } else {
                      gdnos.setCShortScript("");
                  }

                  // Only option types "CO" and "PO" keep a strike price, formatted to two
                  // decimals, e.g. "25000" becomes "25000.00". Every other row gets price "0.00"
                  // and an empty option type.
                  if (c.has("COPTIONTYPE")) {

                      if (c.getString("COPTIONTYPE").trim().equals("CO")) {
                          gdnos.setPrice(decFormat.format(Double.parseDouble(c.getString("NSTRIKEPRICE"))));
                          gdnos.setOt(c.getString("COPTIONTYPE"));
                      }
                      else if (c.getString("COPTIONTYPE").trim().equals("PO")) {
                          gdnos.setPrice(decFormat.format(Double.parseDouble(c.getString("NSTRIKEPRICE"))));
                          gdnos.setOt(c.getString("COPTIONTYPE"));
                      }
                      else {
                          gdnos.setPrice("0.00");
                          gdnos.setOt("");
                      }

                  }
                  else
                  {
                      gdnos.setPrice("0.00");
                      gdnos.setOt("");
                  }
                  if (c.has("NOSSTOCK") && !c.getString("NOSSTOCK").trim().equals("null")) {
                      gdnos.set_outQty(c.getString("NOSSTOCK"));
                  } else {
                      gdnos.set_outQty("0.00");
                  }
                  // The average is formatted to two decimals; a non-numeric value throws
                  // NumberFormatException and ends the whole parse in the catch.
                  if (c.has("NOSSTOCKAVG") && !c.getString("NOSSTOCKAVG").trim().equals("null")) {
                      if (Double.parseDouble(c.getString("NOSSTOCKAVG"))==0) {
                          gdnos.set_outAvg(decFormat.format(Double.parseDouble(c.getString("NOSSTOCKAVG"))));
                      }
                      else
                      {gdnos.set_outAvg(decFormat.format(Double.parseDouble(c.getString("NOSSTOCKAVG"))));}
                  } else {
                      gdnos.set_outAvg("0.00");
                  }

                  // Non-zero profit/loss is added to dblProLoss and stored formatted; zero or
                  // missing adds nothing and stores "0.00". For example, rows of -120.5 and 300
                  // give dblProLoss 179.5, shown as "179.50".
                  if (c.has("NPROFITLOSS") && !c.getString("NPROFITLOSS").trim().equals("null")) {
                      if (Double.parseDouble(c.getString("NPROFITLOSS"))<0)
                      {Double prof_Loss = Double.parseDouble(c.getString("NPROFITLOSS"));
                      dblProLoss += Double.parseDouble(c.getString("NPROFITLOSS"));
                      gdnos.setProLoss(decFormat.format(prof_Loss));
                      }

                      else if(( Double.parseDouble(c.getString("NPROFITLOSS")))>0)
                      {Double prof_Loss = Double.parseDouble(c.getString("NPROFITLOSS"));
                          dblProLoss += Double.parseDouble(c.getString("NPROFITLOSS"));
                          gdnos.setProLoss(decFormat.format(prof_Loss));
                          }
                      else {
                          dblProLoss +=0.00;
                          gdnos.setProLoss("0.00");
                      }
                  }
                  else
                  {
                      dblProLoss +=0.00;
                      gdnos.setProLoss("0.00");
                  }

                  // Overall profit/loss is stored as a formatted number because the bind handler
                  // parses it back with Double.parseDouble to build the footer total.
                  if (c.has("NOVERALLPRLO") && !c.getString("NOVERALLPRLO").trim().equals("null")) {
                      gdnos.set_OverAllpLss(decFormat.format(Double.parseDouble(c.getString("NOVERALLPRLO"))));
                  } else {
                      gdnos.set_OverAllpLss("0.00");
                  }
                  if (c.has("NUNREALPRLO") && !c.getString("NUNREALPRLO").trim().equals("null")) {
                      gdnos.set_RealpLss(decFormat.format(Double.parseDouble(c.getString("NUNREALPRLO"))));
                  } else {
                      gdnos.set_RealpLss("0.00");
                  }

                  // Quantities, high/low prices, market value and 52-week values are stored as the
                  // server sent them; the detail popup formats them when it shows them.
                  if (c.has("NPURCHQTY") && !c.getString("NPURCHQTY").trim().equals("null")) {
                      gdnos.setPurQty(c.getString("NPURCHQTY"));
                  } else {
                      gdnos.setPurQty("0.00");
                  }
                  if (c.has("NHIGHPRICE") && !c.getString("NHIGHPRICE").trim().equals("null")) {
                      gdnos.setHiPrice(c.getString("NHIGHPRICE"));
                  } else {
                      gdnos.setHiPrice("0.00");
                  }
                  if (c.has("NLOWPRICE") && !c.getString("NLOWPRICE").trim().equals("null")) {
                      gdnos.setLwPrice(c.getString("NLOWPRICE"));
                  } else {
                      gdnos.setLwPrice("0.00");
                  }
                  // A zero purchase average is stored as "0.00"; any other value goes through
                  // decFormat.
                  if (c.has("NPURCHAVG") && !c.getString("NPURCHAVG").trim().equals("null")) {
                      if (Double.parseDouble(c.getString("NPURCHAVG"))!=0) {
                          gdnos.setPurAvg(decFormat.format(Double.parseDouble(c.getString("NPURCHAVG"))));
                      }
                      else
                      {gdnos.setPurAvg("0.00");}
                  } else {
                      gdnos.setPurAvg("0.00");
                  }

                  if (c.has("NPURCHVALUE") && !c.getString("NPURCHVALUE").trim().equals("null")) {
                      gdnos.setPurVal(decFormat.format(Double.parseDouble(c.getString("NPURCHVALUE"))));
                  } else {
                      gdnos.setPurVal("0.00");
                  }

                  if (c.has("NSALESQTY") && !c.getString("NSALESQTY").trim().equals("null")) {
                      gdnos.setSaleQty(c.getString("NSALESQTY"));
                  } else {
                      gdnos.setSaleQty("0.00");
                  }
                  if (c.has("NSALESAVG") && !c.getString("NSALESAVG").trim().equals("null")) {
                      if (Double.parseDouble(c.getString("NSALESAVG"))!=0) {
                          gdnos.setSaleAvg(decFormat.format(Double.parseDouble(c.getString("NSALESAVG"))));
                      }
                      else
                      {gdnos.setSaleAvg("0.00");}
                  } else {
                      gdnos.setSaleAvg("0.00");
                  }
                  if (c.has("NSALESVALUE") && !c.getString("NSALESVALUE").trim().equals("null")) {
                      gdnos.setSaleVal(decFormat.format(Double.parseDouble(c.getString("NSALESVALUE"))));
                  } else {
                      gdnos.setSaleVal("0.00");
                  }
                  // Outstanding value follows the same rule: zero becomes "0.00", and anything
                  // else is formatted to two decimals.
                  if (c.has("NOSSTOCKVALUE") && !c.getString("NOSSTOCKVALUE").trim().equals("null")) {
                      if (Double.parseDouble(c.getString("NOSSTOCKVALUE"))!=0) {
                          gdnos.set_outVal(decFormat.format(Double.parseDouble(c.getString("NOSSTOCKVALUE"))));
                      }
                      else
                      {gdnos.set_outVal("0.00");}
                  } else {
                      gdnos.set_outVal("0.00");
                  }
                  if (c.has("NMARKETVALUE") && !c.getString("NMARKETVALUE").trim().equals("null")) {
                      gdnos.setMktVal(c.getString("NMARKETVALUE"));
                  } else {
                      gdnos.setMktVal("0.00");
                  }
                  if (c.has("N52WEEKLOW") && !c.getString("N52WEEKLOW").trim().equals("null")) {
                      gdnos.set52WL(c.getString("N52WEEKLOW"));
                  } else {
                      gdnos.set52WL("0.00");
                  }
                  if (c.has("N52WEEKHIGH") && !c.getString("N52WEEKHIGH").trim().equals("null")) {
                      gdnos.set52WH(c.getString("N52WEEKHIGH"));
                  } else {
                      gdnos.set52WH("0.00");
                  }
                  if (c.has("NMARKETRATE") && !c.getString("NMARKETRATE").trim().equals("null")) {
                      gdnos.set_mktRate(c.getString("NMARKETRATE"));
                  } else {
                      gdnos.set_mktRate("0.00");
                  }

                  // Each date goes through Encryption.Date before storing; a missing or "null"
                  // date is stored as an empty string.
                  if (c.has("DEXPIRYDATE") && !c.getString("DEXPIRYDATE").trim().equals("null")) {
                      Encryption enc = new Encryption();
                      String date = enc.Date(c.getString("DEXPIRYDATE"));
                      gdnos.set_expiryDate(date);
                  } else {
                      gdnos.set_expiryDate("");
                  }
                  if (c.has("DLASTUPDATEDATE") && !c.getString("DLASTUPDATEDATE").trim().equals("null")) {
                      Encryption enc = new Encryption();
                      String date = enc.Date(c.getString("DLASTUPDATEDATE"));
                      gdnos.set_lastUpdateDate(date);
                  } else {
                      gdnos.set_lastUpdateDate("");
                  }
                  // Trade count and volume default to "" rather than "0.00"; the popup checks
                  // isEmpty() on them and shows only " : " in that case.
                  if (c.has("NNOOFTRADES") && !c.getString("NNOOFTRADES").trim().equals("null")) {
                      gdnos.set_noTrades(c.getString("NNOOFTRADES"));
                  } else {
                      gdnos.set_noTrades("");
                  }

                  if (c.has("NVOLTRADEDTODAY") && !c.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                      gdnos.set_tradeToday(c.getString("NVOLTRADEDTODAY"));
                  } else {
                      gdnos.set_tradeToday("");
                  }
                  if (c.has("DTRANSACTIONDATE") && !c.getString("DTRANSACTIONDATE").trim().equals("null")) {
                      Encryption enc = new Encryption();
                      String date = enc.Date(c.getString("DTRANSACTIONDATE"));
                      gdnos.set_tranDate(date);
                  } else {
                      gdnos.set_tranDate("");
                  }
                  if (c.has("DEXPIRYDATE") && !c.getString("DEXPIRYDATE").trim().equals("null")) {
                      Encryption enc = new Encryption();
                      String date = enc.Date(c.getString("DEXPIRYDATE"));
                      gdnos.set_expiryDate(date);
                  } else {
                      gdnos.set_expiryDate("");
                  }

                  // FIBSACCT and CCLIENTCODE fill the client name and code shown in header boxes
                  // txtBox3 and txtBox1.
                  if (c.has("FIBSACCT") && !c.getString("FIBSACCT").trim().equals("null")) {
                      gdnos.set_clientName(c.getString("FIBSACCT").trim());
                  } else { gdnos.set_clientName(""); }

                  if (c.has("CCLIENTCODE") && !c.getString("CCLIENTCODE").trim().equals("null")) {
                      gdnos.set_clientCode(c.getString("CCLIENTCODE").trim());
                  } else { gdnos.set_clientCode(""); }


                  // The original client code and name are the family-member values; the long press
                  // uses the code as a filter, and the popup shows both in Family mode.
                  if (c.has("CORIGINALCLIENTCODE") && !c.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
                      gdnos.set_FamilyClientCode(c.getString("CORIGINALCLIENTCODE").trim());
                  } else { gdnos.set_FamilyClientCode(""); }
                  if (c.has("CORIGINALCLIENTNAME") && !c.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
                      gdnos.set_FamilyClientName(c.getString("CORIGINALCLIENTNAME").trim());
                  } else { gdnos.set_FamilyClientName(""); }

                  records.add(gdnos);
              }
              // Sent only after every row is added; handler runs on the main thread and binds
              // records to the list.
              handler.sendEmptyMessage(1);
          }
          catch (Exception ex)
          {
              // Copied into a final local so the anonymous Runnable can read it.
              Exception finalException = ex;
			Handler handler=new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Any parse error unblocks the screen, shows the exception message as a
						// toast and hides both report layouts.
						pBar.setVisibility(View.INVISIBLE);
						getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
						Toast.makeText(getActivity(), finalException.getMessage(),Toast.LENGTH_SHORT).show();
                        layReport.setVisibility(View.GONE);
                        layTotal.setVisibility(View.GONE);
					}
				},100);
	}
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and wires every view and listener; both handlers are created here on
        // the main thread, so nothing may call ServiceCall before this method has run.
        view=inflater.inflate(R.layout.fragment_g_d_n_o_s_real_family_cost_details,container,false);
        try {
            // The activity is kept in a field because the dialog callbacks use it to load the
            // message font.
            FrmActivity=getActivity();

            txtkey = (TextView) view.findViewById(R.id.ScrCd);
            btnPDFCurr = (ImageView) view.findViewById(R.id.pdf);
            btnEXcelCurr = (ImageView) view.findViewById(R.id.excel);
            listViewTrade = (ListView) view.findViewById(R.id.lstGCNOSList);
            layReport = (LinearLayout) view.findViewById(R.id.reportLayout);
            layTotal = (LinearLayout) view.findViewById(R.id.totalview);
            pBar = (ProgressBar) view.findViewById(R.id.basic);
            search = (EditText) view.findViewById(R.id.search);
            lblProf = (TextView) view.findViewById(R.id.txtlblprof);
            txtlblLongHint = (TextView) view.findViewById(R.id.txtLongPressHint);
			txtBox1 = (TextView) view.findViewById(R.id.txtBox1);
            txtBox2 = (TextView) view.findViewById(R.id.txtBox2);
            txtBox3 = (TextView) view.findViewById(R.id.txtBox3);
            txtBox4 = (TextView) view.findViewById(R.id.txtBox4);
			txtBox5 = (TextView) view.findViewById(R.id.txtBox5);
            txtBox6 = (TextView) view.findViewById(R.id.txtBox6);
			txtBox7 = (TextView) view.findViewById(R.id.txtBox7);
            TextView lblBox1 = (TextView) view.findViewById(R.id.lblBox1);
            TextView lblBox2 = (TextView) view.findViewById(R.id.lblBox2);
            TextView lblbox3 = (TextView) view.findViewById(R.id.lblbox3);
            TextView lblbox4 = (TextView) view.findViewById(R.id.lblbox4);


            // Constants.FinancialType decides the first column heading and the title sent in
            // lcMenuName: "family" uses the Real Family title and a Client Code heading.
            if (Constants.FinancialType.contains("family")) {
                txtkey.setText("Client Code");
                strTitle = "Real Family Derivative Net Outstanding";
            } else {
                txtkey.setText("Txn Date");
                strTitle = "LD Global Derivative Net OS";
            }
            listViewTrade.setOnItemClickListener(this);

            btnPDFCurr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Export is offered only when a load has already produced rows; with an empty
                    // list the button does nothing.
                    if (!records.isEmpty()) {
                        strCallBy = "refresh";
                        AlertDialog builder = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");

                        // The POSITIVE slot is labelled "NO" and does nothing, while the NEGATIVE
                        // slot labelled "YES" starts the export.
                        builder.setButton(Dialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setButton(Dialog.BUTTON_NEGATIVE, "YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The flags are set before refreshData, because ServiceCall reads
                                // them to pick the "~PDF" suffix and fileHandler reads them to
                                // send the reply to pdfHandler.
                                downPdf = true;
                                downExcel=false;
                                pBar.setVisibility(View.VISIBLE);
                                refreshData(GDNOSRealFamilyCostDetails.this);
                            }
                        });
                        builder.show();
                        TextView messageText = (TextView) builder.findViewById(android.R.id.message);
                        Typeface font = ResourcesCompat.getFont(FrmActivity, R.font.times_new_roman);
                        messageText.setTypeface(font);
                    }
                }
            });
            btnEXcelCurr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!records.isEmpty())
                    {strCallBy = "refresh";
                        AlertDialog builder = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert",false,"Do you want to Download and Share Excel ?");

                        builder.setButton(Dialog.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setButton(Dialog.BUTTON_NEGATIVE, "YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Same as the PDF path but with the "~XLS" suffix; downPdf is
                                // cleared so only one export type is requested.
                                downExcel = true;
                                downPdf=false;
                                pBar.setVisibility(View.VISIBLE);
                                refreshData(GDNOSRealFamilyCostDetails.this);
                            }
                        });
                        builder.show();
                        TextView messageText = (TextView)builder.findViewById(android.R.id.message);
                        Typeface font = ResourcesCompat.getFont(FrmActivity,R.font.times_new_roman);
                        messageText.setTypeface(font);
                    }
                }
            });

            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int arg1, int arg2,
                                              int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The query is lower-cased in the default locale before filtering. Before
                        // the first successful load the adapter is null, and the resulting
                        // exception is swallowed.
                        String text = search.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }catch (Exception e){
                        e.getMessage();
                    }
                }
            });


            // The no-argument Handler binds to the looper of the thread that creates it, here the
            // main thread. That lets testMethod send its message from the worker thread.
            handler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 1) {
                        try {
                            layReport.setVisibility(View.VISIBLE);
                            layTotal.setVisibility(View.VISIBLE);
                            pBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A fresh adapter over the current records replaces any previous one.
                            adapter = new CustAdaGDNOSRealfamilyCost(getActivity(), records);
                            listViewTrade.setAdapter(adapter);

                            // strCallBy becomes "refresh" on an export prompt, and makeserviceCall
                            // resets it before each fresh load. Only loads in between show this
                            // toast and keep the layouts visible.
                            if(strCallBy.equals("refresh")){
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }

                         String tot = decFormat.format(dblProLoss);
                         lblProf.setText(tot);
                                // records has at least one row here, because testMethod returns
                                // early on an empty array; the header shows the first row's client
                                // and scrip.
                                txtBox1.setText(": " + records.get(0).get_clientCode());
                                txtBox2.setText((": " + records.get(0).getscrpCode()));
                            txtBox3.setText(": " + records.get(0).get_clientName());
                            txtBox4.setText(": " + records.get(0).getCShortScript());


                            // This needs LongPressData to contain a pipe; otherwise index 1
                            // throws, the catch swallows it, and the remaining header and total
                            // updates are skipped.
                            String[]strRefData_=Constants.LongPressData.split("\\|" , -1);
                            String strEntStrikePrice_ = strRefData_[1];
                            String strEntOT_ = strRefData_[0];

                            String strExpiryDate_=records.get(0).get_expiryDate();
                            txtBox5.setText(": " + strEntStrikePrice_);
                            txtBox6.setText(": " + strEntOT_);
                            txtBox7.setText(": " + strExpiryDate_);



                            GDNOS stkOT;
                            stkOT = records.get(0);
                            // The strike and option-type boxes take a colour from whether the
                            // long-pressed option type contains "CO", contains "PO", or neither.
                            if (strEntOT_.contains("CO")) {
                                txtBox5.setTextColor(Color.parseColor("#FF00DF"));
                                txtBox6.setTextColor(Color.parseColor("#FF00DF"));
                            } else if (strEntOT_.contains("PO")) {
                                txtBox5.setTextColor(Color.parseColor("#00FF00"));
                                txtBox6.setTextColor(Color.parseColor("#00FF00"));
                            } else {

                                txtBox5.setTextColor(Color.parseColor("#FFFFFF"));
                                txtBox6.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                            // The footer total is the sum of every row's overall profit/loss, and
                            // it replaces the NPROFITLOSS total set just above. For example, rows
                            // "100.00" and "-40.25" give 59.75, shown as "59.75".
                            double ProLossDouble = 0.0;
                            for (int i = 0; i < records.size(); i++) {
                                ProLossDouble += Double.parseDouble(records.get(i).get_OverAllpLss());
                            }
                            String totProfLoss = decFormat.format(ProLossDouble);
                            lblProf.setText(totProfLoss);

                        } catch (Exception ex) {
							ex.getMessage();
                        }


                    }

                }
            };

            // The long press records the chosen row in static Constants fields and then selects
            // the next tab, so that tab's fragment loads details for this row.
            listViewTrade.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        {
                            adapter.setSelectedIndex(position);
                            // The family client code and scrip code become the client and scrip
                            // filters that the next tab reads.
                            Constants.strClientFilter2 = records.get(position).get_FamilyClientCode().trim();
                            Constants.strScripFilter2 = records.get(position).getscrpCode().trim();
                            Constants.lastSelClient="";
                            // longPressed makes the next tab's setUserVisibleHint start a load
                            // once; it is set before the tab is selected so it is already true
                            // when that fires.
                            Constants.longPressed = true;
                            Constants.selClientCode = Constants.LD_UID;
                            Constants.selScripCode = records.get(position).getscrpCode().trim();
                            // Builds "optionType|strikePrice", e.g. "CO|25000.00", which
                            // ServiceCall and the bind handler split on '|'.
                            Constants.LongPressData = records.get(position).getOt().trim() + "|" + records.get(position).getPrice().trim();
                            int tabindex = GDNOSFragmentMain.tabLayout.getSelectedTabPosition();
                            int selectedIndex = tabindex + 1; // Select the next tab
                          // On the last tab getTabAt returns null and select() throws; the
                          // exception is swallowed and the tab does not change.
                          GDNOSFragmentMain.tabLayout.getTabAt(selectedIndex).select();

                        }

                    }
                    catch (Exception e)
                    {
					e.getMessage();
                    }
                    // Returning true consumes the long press, so the normal item click does not
                    // also open the popup.
                    return true;
                }
            });

            // Finishes an export on the main thread. A reply containing "99" is split on '~', and
            // word[1] is the file name appended to Constants.pdf1stUrl and handed to DownloadDoc.
            // Any other reply shows "Report Generation Failed".
            pdfHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 1) {
                        if (pdfResponse.contains("99")) {
                            String[] word;
                            // This split has no -1 limit, but word[1] still exists for any reply
                            // of the form "99~name...".
                            word = pdfResponse.split("\\~");
                            Constants.pdfName = word[1];
                            Constants.pdfUrl = (Constants.pdf1stUrl + Constants.pdfName);
                            pBar.setVisibility(View.INVISIBLE);
                            DownloadDoc downR = new DownloadDoc(getActivity());
                            downR.DownPdf(Constants.pdfName);

                        } else {
                            AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                            builder.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            builder.show();
                            TextView messageText = (TextView) builder.findViewById(android.R.id.message);
                            Typeface font = ResourcesCompat.getFont(FrmActivity, R.font.times_new_roman);
                            messageText.setTypeface(font);
                        }
                    }
                }
            };
        }catch (Exception e){e.getMessage();

        }
      return  view;
    }
    /**
     * The raw reply from the latest request, written by fileHandler and read by pdfHandler.
     */
    public String pdfResponse = "";
    /**
     * Opens a popup with every field of the tapped row, records.get(pos). Numeric text is
     * formatted for display, and profit/loss and option-type values are coloured by sign or type.
     * Any failure is swallowed and no popup is shown.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        try {

            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);

            TextView tooltxtViewGDScr = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView tooltxtViewGDPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView tooltxtViewGDPriceQt = (TextView) dialog.findViewById(R.id.lblGDQt);
            TextView tooltxtGCOutQty = (TextView) dialog.findViewById(R.id.lblGDOuttQty);
            TextView tooltxtGCOutAvg = (TextView) dialog.findViewById(R.id.lblGDOuttAvg);
            TextView tooltxtGCOutVal = (TextView) dialog.findViewById(R.id.txtGCOutVal);

            TextView tooltxtGDProLosCO = (TextView) dialog.findViewById(R.id.DlblGDPLSSCO);
            TextView tooltxtGCOpL = (TextView) dialog.findViewById(R.id.DGDOpL);

            TextView tooltxtGCRPl = (TextView) dialog.findViewById(R.id.DGDRPl);

            TextView tooltxtGCDetail = (TextView) dialog.findViewById(R.id.GDDetail);
            LinearLayout tooltblNCostContentRowGD = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
            TextView tooltxtGCHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            TextView tooltxtGCLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            TextView tooltxtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView tooltxtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView tooltxtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView tooltxtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView tooltxtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView tooltxtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView tooltxtGCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView tooltxtGCWL1 = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView tooltxtGCWH1 = (TextView) dialog.findViewById(R.id.txtGCWH);

            TextView tooltxtnar = (TextView) dialog.findViewById(R.id.txtnar);
            tooltblNCostContentRowGD.setVisibility(View.VISIBLE);

            TextView tooltxtMkt = (TextView) dialog.findViewById(R.id.txtMkt);
            TextView tooltxtnoTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
            TextView tooltxt_tradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
            TextView tooltxtlastupdateDt = (TextView) dialog.findViewById(R.id.txtlstupdateDt);

            TextView lblStkPrice = (TextView) dialog.findViewById(R.id.lblStkPrice);
            TextView txtOT = (TextView) dialog.findViewById(R.id.txtOT);
            LinearLayout laStkot = (LinearLayout) dialog.findViewById(R.id.layStkOT);


            // Hides the keyboard and clears the search focus before the popup opens.
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.hideSoftInputFromWindow(listViewTrade.getWindowToken(), 0);
            search.clearFocus();

            GDNOS GldDynamic;
            GldDynamic = records.get(pos);
            // Marks the tapped row in the adapter as the selected one.
            adapter.setSelectedIndex(pos);
            tooltxtnar.setText(GldDynamic.getCShortScript());
            tooltxtViewGDScr.setText((GldDynamic.getscrpCode()));
            tooltxtGCOutQty.setText((GldDynamic.get_outQty()));
            tooltxtGCOutAvg.setText((GldDynamic.get_outAvg()));

            // Negative values use one colour and zero or positive values another. testMethod's
            // "0.00" defaults keep these strings parseable.
            if (Double.valueOf(Double.parseDouble(GldDynamic.getProLoss())) < 0) {
                tooltxtGDProLosCO.setText((GldDynamic.getProLoss()));
                tooltxtGDProLosCO.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                tooltxtGDProLosCO.setText((GldDynamic.getProLoss()));
                tooltxtGDProLosCO.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(GldDynamic.get_OverAllpLss())) < 0) {
                tooltxtGCOpL.setText(((GldDynamic.get_OverAllpLss())));
                tooltxtGCOpL.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                tooltxtGCOpL.setText((GldDynamic.get_OverAllpLss()));
                tooltxtGCOpL.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(GldDynamic.get_RealpLss())) < 0) {
                tooltxtGCRPl.setText((GldDynamic.get_RealpLss()));
                tooltxtGCRPl.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                tooltxtGCRPl.setText((GldDynamic.get_RealpLss()));
                tooltxtGCRPl.setTextColor(Color.parseColor("#128020"));
            }

            tooltxtGCDetail.setText(GldDynamic.getCShortScript());
            // Unlike the header, these checks use endsWith on the trimmed type. testMethod stores
            // only "CO", "PO" or "", so both checks give the same result.
            if (GldDynamic.getOt().trim().endsWith("CO")) {
                tooltxtViewGDPrice.setText((GldDynamic.getPrice()));
                tooltxtViewGDPriceQt.setText(GldDynamic.getOt());
                tooltxtViewGDPrice.setTextColor(Color.parseColor("#FF00DF"));
                tooltxtViewGDPriceQt.setTextColor(Color.parseColor("#FF00DF"));
            } else if (GldDynamic.getOt().trim().endsWith("PO")) {
                tooltxtViewGDPrice.setText((GldDynamic.getPrice()));
                tooltxtViewGDPriceQt.setText(GldDynamic.getOt());
                tooltxtViewGDPrice.setTextColor(Color.parseColor("#00FF00"));;
                tooltxtViewGDPriceQt.setTextColor(Color.parseColor("#00FF00"));
            } else {
                tooltxtViewGDPrice.setText((GldDynamic.getPrice()));
                tooltxtViewGDPriceQt.setText(GldDynamic.getOt());
                tooltxtViewGDPrice.setTextColor(Color.parseColor("#FFFFFF"));
                tooltxtViewGDPriceQt.setTextColor(Color.parseColor("#FFFFFF"));
            }

            // For an empty quantity the box shows " : 0.00"; otherwise the stored text is shown
            // unformatted.
            if(GldDynamic.getSaleQty().equals("")){
                tooltxtGCSaleQty.setText((" : " + GldDynamic.getSaleQty() + "0.00"));}
            else{
                tooltxtGCSaleQty.setText((" : " + GldDynamic.getSaleQty()));
            }
            if(GldDynamic.getPurQty().equals("")){
                tooltxtGCPurQty.setText((" : " + GldDynamic.getPurQty() + "0.00"));}
            else{
                tooltxtGCPurQty.setText((" : " + GldDynamic.getPurQty()));
            }

            String hiPrice=GldDynamic.getHiPrice();
            // Any value here that is non-empty but not numeric throws NumberFormatException. That
            // skips the rest of this block, including dialog.show(), so the popup does not open.
            try {
                if (!hiPrice.equals("")) {
                    tooltxtGCHiPrice.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getHiPrice()))));
                } else {
                    tooltxtGCHiPrice.setText((" : " + GldDynamic.getHiPrice() + "0.00"));
                }
                if (!GldDynamic.getLwPrice().equals("")) {
                    tooltxtGCLwPrice.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getLwPrice()))));
                } else {
                    tooltxtGCLwPrice.setText((" : " + GldDynamic.getLwPrice() + "0.00"));
                }

                if (!GldDynamic.getPurAvg().equals("")) {
                    tooltxtGCPurAvg.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getPurAvg()))));
                } else {
                    tooltxtGCPurAvg.setText((" : " + GldDynamic.getPurAvg() + "0.00"));
                }
                if (!GldDynamic.getPurVal().equals("")) {
                    tooltxtGCPurVal.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getPurVal()))));
                } else {
                    tooltxtGCPurVal.setText((" : " + GldDynamic.getPurVal() + "0.00"));
                }
                if (!GldDynamic.get_outVal().equals("")) {
                    tooltxtGCOutVal.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.get_outVal()))));
                } else {
                    tooltxtGCOutVal.setText((" : " + GldDynamic.get_outVal() + "0.00"));
                }
                if (!GldDynamic.getSaleAvg().equals("")) {
                    tooltxtGCSaleAvg.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getSaleAvg()))));
                } else
                    tooltxtGCSaleAvg.setText((" : " + GldDynamic.getSaleAvg() + "0.00"));
                if (!GldDynamic.getSaleVal().equals("")) {
                    tooltxtGCSaleVal.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getSaleVal()))));
                } else
                    tooltxtGCSaleVal.setText((" : " + GldDynamic.getSaleVal() + "0.00"));
                if(GldDynamic.getMktVal().equals("")){
                    tooltxtGCMktVal.setText((" : " + GldDynamic.getMktVal() + "0.00"));}
                else{
                    tooltxtGCMktVal.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.getMktVal()))));
                }

                if (!GldDynamic.get52WL().equals("")) {
                    tooltxtGCWL1.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.get52WL()))));
                } else
                    tooltxtGCWL1.setText((" : " + GldDynamic.get52WL() + "0.00"));
                if (!GldDynamic.get52WH().equals("")) {
                    tooltxtGCWH1.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.get52WH()))));
                } else
                    tooltxtGCWH1.setText((" : " + GldDynamic.get52WH() + "0.00"));
                if (!GldDynamic.get_mktRate().equals("")) {
                    tooltxtMkt.setText((" : " + decFormat.format(Double.parseDouble(GldDynamic.get_mktRate()))));
                } else
                    tooltxtMkt.setText((" : " + GldDynamic.get_mktRate() + "0.00"));
                tooltxtnar.setText(GldDynamic.getCShortScript());

                // Counts are shown without decimals, e.g. "12.0" becomes " : 12"; an empty count
                // shows " : " alone.
                tooltxtnoTrades.setText(GldDynamic.get_noTrades().isEmpty() ? " : " : (" : " + decFormatNoDecimal.format(Double.parseDouble(GldDynamic.get_noTrades()))));
                tooltxt_tradeToday.setText(GldDynamic.get_tradeToday().isEmpty() ? " : " : (" : " + decFormatNoDecimal.format(Double.parseDouble(GldDynamic.get_tradeToday()))));
                tooltxtlastupdateDt.setText(" : " + GldDynamic.get_lastUpdateDate());


                // In Family mode, rows with no transaction date show the family client code and
                // name in place of the scrip code and description.
                if (Constants.ToolbarName.contains("Family") && GldDynamic.get_tranDate().isEmpty()) {
                    tooltxtViewGDScr.setText(GldDynamic.get_FamilyClientCode().trim());
                    tooltxtGCDetail.setText(GldDynamic.get_FamilyClientName().trim());
                }
                // The strike/option row is always visible in this popup and uses the same
                // "CO"/"PO" colouring as the header.
                laStkot.setVisibility(View.VISIBLE);
                lblStkPrice.setText(" : " + GldDynamic.getPrice());
                txtOT.setText(" : " + GldDynamic.getOt());

                if (GldDynamic.getOt().trim().contains("CO")) {
                    lblStkPrice.setTextColor(Color.parseColor("#FF00DF"));
                    txtOT.setTextColor(Color.parseColor("#FF00DF"));
                } else if (GldDynamic.getOt().contains("PO")) {
                    lblStkPrice.setTextColor(Color.parseColor("#00FF00"));
                    txtOT.setTextColor(Color.parseColor("#00FF00"));
                } else {
                    lblStkPrice.setTextColor(Color.parseColor("#FFFFFF"));
                    txtOT.setTextColor(Color.parseColor("#FFFFFF"));
                }

                dialog.show();

            }

            catch (Exception ex) {ex.getMessage();

            }}
        catch (Exception ex){ex.getMessage();}


    }

    /**
     * After onStop the worker thread sees "stop" and drops any reply that arrives later, clearing
     * only the spinner and touch block.
     */
    @Override
    public void onStop() {
        super.onStop();
        strFrmType = "stop";
    }

    /**
     * Loads only when this tab becomes visible after a long press on another tab. The flag is
     * cleared first, so each long press causes exactly one load here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(Constants.longPressed) {
                Constants.longPressed = false;
                makeserviceCall();
            }

        }
    }


}
