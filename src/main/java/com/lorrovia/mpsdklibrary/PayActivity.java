/*
 * Collects payment parameters from the launching Intent, validates the amount and date, and then
 * either starts a card payment or posts a net-banking transaction to the gateway inside a WebView.
 * onCreate copies each extra into a public field, with spaces replaced by "%20". It derives the
 * "true"/"false"/"" flags isAmountValid, isAmountZero and isDateValid, and calls processPayment
 * only when both the amount and date flags are "true". processPayment runs one of the two
 * required-field checks, which record the first missing name in the static missingField. It then
 * either hands the fields to a PaymentProcessor or builds the form-encoded body itself. Each
 * failure path shows an AlertDialog, and most of those dialogs finish the activity when dismissed.
 * PaymentState is shared with other code: its isProcessing flag gates the back key and its
 * progressDialog is dismissed in onDestroy.
 */
package com.lorrovia.mpsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.apache.http.util.EncodingUtils;

import unnamed.PaymentChromeClient;
import unnamed.PaymentProcessor;
import unnamed.PaymentState;

public class PayActivity extends Activity {
	
	/**
	 * Boxed flag that stays null when no extras arrive; otherwise it is read from "isLive" only
	 * when a "txnscamt" extra is present, and defaults to false. It picks the live or test host
	 * for paramUrl and for the net-banking post.
	 */
	public  Boolean isLive;
	
	
	public String cardType = "";
	public String cardAssociate = "";
	/**
	 * Stays empty when the Intent has no extras, and is then reported by the required-field checks
	 * under the name "ru".
	 */
	public String paramUrl = "";
	/**
	 * Static, so it is shared by every instance; it holds the name from the most recent failing
	 * check and keeps that stale value after a passing check.
	 */
	public static String missingField;
	public boolean hasMissingField;
	
	//Browser Redirection parameters
	public String merchantId = "";
	public String txnScAmount = "";
	public String loginId = "";
	public String password = "";
	public String prodId = "";
	public String txnCurrency = "";
	public String clientCode = "";
	public String custAcc = "";
	/**
	 * Filled from the same "amt" extra as amount; the card-path check reports it as missing under
	 * the name "channelid".
	 */
	public String amountParam = "";
	public String amount = "";
	public String txnId = "";
	public String txnDate = "";
	public String bankId = "";
	public String discriminator = "";
	public String signatureRequest = "";
	public String signatureResponse = "";
	public String mprod = "";
	public String surcharge = "";
	//For user details
		public String customerName = "";
		public String customerEmailId = "";
		public String customerMobileNo = "";
		public String billingAddress = "";
		public String optionalUdf9 = "";
	
	/**
	 * These three hold "true", "false" or "" (not evaluated). onCreate compares them as strings to
	 * choose between processing and each error dialog.
	 */
	public String isAmountValid = "";
	public String isAmountZero="";
	public String isDateValid = "";

    

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Clears the shared in-progress flag so that the back key can show the cancel dialog
			// again on this new screen.
			PaymentState.isProcessing = false;
			
			//Browser Redirection Parameter
			merchantId = intent.hasExtra("merchantId")? encodeSpacesOrNull(intent.getStringExtra("merchantId")) : null;
			txnScAmount = intent.hasExtra("txnscamt")? encodeSpacesOrNull(intent.getStringExtra("txnscamt")) : null;
			loginId = intent.hasExtra("loginid")? encodeSpacesOrNull(intent.getStringExtra("loginid")) : null;
			password = intent.hasExtra("password")? encodeSpacesOrNull(intent.getStringExtra("password")) : null;
			prodId = intent.hasExtra("prodid")? encodeSpacesOrNull(intent.getStringExtra("prodid")) : null;
			txnCurrency = intent.hasExtra("txncurr")? encodeSpacesOrNull(intent.getStringExtra("txncurr")) : null;
			clientCode = intent.hasExtra("clientcode")? encodeSpacesOrNull(intent.getStringExtra("clientcode")) : null;
			custAcc = intent.hasExtra("custacc")? encodeSpacesOrNull(intent.getStringExtra("custacc")) : null;
			amountParam = intent.hasExtra("amt")? encodeSpacesOrNull(intent.getStringExtra("amt")) : null;
			amount = intent.hasExtra("amt")? encodeSpacesOrNull(intent.getStringExtra("amt")) : null;
			txnId = intent.hasExtra("txnid")? encodeSpacesOrNull(intent.getStringExtra("txnid")) : null;
			txnDate = intent.hasExtra("date")? encodeSpacesOrNull(intent.getStringExtra("date")) : null;
			cardType = intent.hasExtra("cardtype")? encodeSpacesOrNull(intent.getStringExtra("cardtype")) : null;
			cardAssociate = intent.hasExtra("cardAssociate")? encodeSpacesOrNull(intent.getStringExtra("cardAssociate"))
					: null;
			bankId = intent.hasExtra("bankid")? encodeSpacesOrNull(intent.getStringExtra("bankid")) : null;
			discriminator = intent.hasExtra("discriminator") ?encodeSpacesOrNull(intent.getStringExtra("discriminator")) : null; 
			
			System.out.println("Discriminator  :: "+discriminator);
			surcharge = intent.hasExtra("surcharge")? encodeSpacesOrNull(intent.getStringExtra("surcharge")) : null;
			signatureRequest = intent.hasExtra("signature_request")? encodeSpacesOrNull(intent.getStringExtra("signature_request")) : null;
			signatureResponse = intent.hasExtra("signature_response")? encodeSpacesOrNull(intent.getStringExtra("signature_response")) : null;
			
			//for user details 
			customerName = intent.hasExtra("customerName") ? encodeSpacesOrEmpty(intent.getStringExtra("customerName")) : "";
			customerEmailId = intent.hasExtra("customerEmailID") ? encodeSpacesOrEmpty(intent.getStringExtra("customerEmailID")) : "";
			customerMobileNo = intent.hasExtra("customerMobileNo") ? encodeSpacesOrEmpty(intent.getStringExtra("customerMobileNo")) : "";
			billingAddress = intent.hasExtra("billingAddress") ? encodeSpacesOrEmpty(intent.getStringExtra("billingAddress")) : "";
			optionalUdf9 = intent.hasExtra("optionalUdf9") ? encodeSpacesOrEmpty(intent.getStringExtra("optionalUdf9")) : "";
				mprod = intent.hasExtra("mprod") ? encodeSpacesOrEmpty(intent.getStringExtra("mprod")): "";
			
			// Without a "txnscamt" extra, isLive is forced to false even when "isLive" was
			// supplied.
			isLive = intent.hasExtra("txnscamt")? intent.getBooleanExtra("isLive", false) : false;
			if(isLive){
				
				paramUrl = "https://payment.atomtech.in/mobilesdk/param";
			}else{

				paramUrl = "https://paynetzuat.atomtech.in/mobilesdk/param";
				
			}
		}
		
		// Only the exact text "0.0" counts as zero here; "0" or "0.00" go through the
		// decimal-place check instead. Note that zero sets isAmountZero to the string "false".
		if ("0.0".equals(this.amount)) {
			this.isAmountZero = "false";
		}
		
		if (!"0.0".equals(this.amount)) {
			if (this.amount != null && !this.amount.isEmpty()) {
				String amountValue = this.amount;
				System.out.println("inside Amount Validation ");
				// the amount may have at most two decimal places
				String[] amountParts = amountValue.split("\\.");
				String result;
				if (amountParts.length < 2 || amountParts[1].length() <= 2) {
					System.out.println("Amount length " + (amountParts.length < 2 ? 0 : amountParts[1].length()));
					result = "true";
				} else {
					result = "false";
				}
				this.isAmountValid = result;
			}
		}
		if (this.txnDate != null && !this.txnDate.isEmpty()){
			String dateValue = this.txnDate;
			// spaces in the date were already encoded as %20
			DateFormat format = new SimpleDateFormat("dd/MM/yyyy%20HH:mm:ss");
			format.setLenient(false);
			String result;
			try {
				format.parse(dateValue);
				System.out.println(dateValue + " is valid date format");
				result = "true";
			} catch (ParseException | java.text.ParseException e) {
				System.out.println(dateValue + " is Invalid Date format");
				result = "false";
			}
			this.isDateValid = result;
		}
		// The error branches below are tried in order, so only one dialog ever appears. When the
		// date extra is missing, isDateValid stays "", this test fails, and the branches that
		// follow decide what is shown.
		if (this.isAmountValid.equals("true") && this.isDateValid.equals("true")){
			processPayment(this.amount, txnId, txnDate,  cardType, cardAssociate, discriminator,merchantId, txnScAmount,loginId, password, prodId, txnCurrency,
					clientCode, custAcc,  amountParam,paramUrl, customerName, customerEmailId, customerMobileNo,
					billingAddress, optionalUdf9,mprod,surcharge,signatureRequest,signatureResponse);
			} 
		else if(!this.isAmountZero.equals("") && this.isAmountZero.equals("false")){
			// Not cancelable by touching outside, and OK only closes the dialog, so the activity
			// stays open with no payment started.
			AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
			builder.setMessage("Amount Should be greater than 0 ");
			builder.setCancelable(false);
			builder.setPositiveButton(
	                "OK",
	                new DialogInterface.OnClickListener() {
	                  public void onClick(DialogInterface dialog, int id) {
	                    dialog.cancel();
	                  }
	                });
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
			}
		
		else if (!this.isAmountValid.equals("") && this.isAmountValid.equals("false")){
			// Reached when the amount has more than two decimal places; OK finishes the activity.
			showInvalidAmountDialog();
		}
		
		else if (this.amount == null || this.amount.isEmpty()){
			showMissingParameterDialog("amt");
		}
		
		else if (!this.isDateValid.equals("") && this.isDateValid.equals("false")){
			showInvalidDateDialog();
			}	
	}

	/**
	 * Chooses the flow by discriminator: a value containing "CCDC" takes the card path, and
	 * anything else, including null, takes net banking. Both paths first run their own
	 * required-field check and stop at the missing-parameter dialog if it fails. Parameters shadow
	 * the same-named fields, but the checks read the fields, so callers should pass the fields'
	 * values.
	 */
	public void processPayment(String amount, String txnId, String txnDate, String cardType, String cardAssociate,
			String discriminator, String merchantId, String txnScAmount, String loginId, String password,
			String prodId, String txnCurrency, String clientCode, String custAcc,
			String amountParam, String paramUrl, String customerName, String customerEmailId,
			String customerMobileNo, String billingAddress, String optionalUdf9,String mprod,String surcharge,String signatureRequest,String signatureResponse) {
		
		if (discriminator != null && discriminator.contains("CCDC")) {
			
			System.out.println("Discriminator  :: "+discriminator);
			// The card check also requires cardtype, cardAssociate and surcharge, but not
			// discriminator.
			if (checkRequiredFields()) {
				showMissingParameterDialog(missingField);
			} else {
				PaymentProcessor processor = new PaymentProcessor(PayActivity.this, amount, txnId, txnDate, cardType, cardAssociate,
						merchantId, txnScAmount, loginId, password, prodId, txnCurrency,
						clientCode, custAcc, amountParam, isLive,paramUrl,customerName, customerEmailId,
						customerMobileNo, billingAddress, optionalUdf9,mprod,surcharge,signatureRequest,signatureResponse);
				// The card flow is run entirely by PaymentProcessor; this activity is only passed
				// to it as the context.
				processor.startCardPayment();
			}
		}
		else {
			// The net-banking check requires discriminator and does not look at the card-only
			// fields.
			if (checkRequiredFieldsWithDiscriminator()) {
				showMissingParameterDialog(missingField);
			} else {
				PaymentProcessor processor = new PaymentProcessor(PayActivity.this, amount, txnId, txnDate, bankId, discriminator,
						merchantId, txnScAmount, loginId, password, prodId, txnCurrency,
						clientCode, isLive,paramUrl,customerName, customerEmailId,
						customerMobileNo, billingAddress, optionalUdf9,mprod,signatureRequest,signatureResponse);
				// Net banking: the transaction is posted to the gateway inside a WebView
				if (!processor.activity.isFinishing()) {
					// Any exception while building or loading the request ends the activity
					// through the catch block, with result code 1.
					try {
						System.out.println("Bankid :" + processor.bankId);
						System.out.println("discriminator ::" + processor.discriminator);
						// This URL is stored on the processor for its later use; the post below
						// builds its own host from isLive.
						processor.vftsUrl = processor.isLive.booleanValue() ? "https://payment.atomtech.in/paynetz/vfts"
								: "https://paynetzuat.atomtech.in/paynetz/vfts";
						System.out.println("isEmptyNull  ::" + PaymentProcessor.isEmptyNull(processor.bankId));
						System.out.println("isEmptyNull  ::" + PaymentProcessor.isEmptyNull(processor.discriminator));
						// The signature covers login, password, the fixed type "NBFundTransfer",
						// product, transaction id, amount and currency. It uses the processor's
						// copies of these values.
						String signature = PaymentProcessor.generateSignature(processor.signatureRequest, processor.loginId, processor.password,
								"NBFundTransfer", processor.prodId, processor.txnId, processor.amount, processor.txnCurrency);
						String postData;
						// Three body shapes are possible. Discriminator "All" (any case) sends
						// neither mdd nor bankid. A missing bankId sends mdd set to the
						// discriminator. Otherwise the body sends bankid with mdd fixed to "NB".
						// Each value goes through formValue, so "%20" becomes a form-encoded
						// space.
						if (!PaymentProcessor.isEmptyNull(processor.discriminator) && processor.discriminator.equalsIgnoreCase("All")) {
							System.out.println("With All Payment");
							postData = "login=" + formValue(processor.loginId) + "&pass=" + formValue(processor.password) + "&ttype=NBFundTransfer&prodid=" + formValue(processor.prodId)
									+ "&amt=" + formValue(processor.amount) + "&txncurr=" + formValue(processor.txnCurrency) + "&txnscamt=" + formValue(processor.txnScAmount)
									+ "&clientcode=" + formValue(processor.clientCode) + "&txnid=" + formValue(processor.txnId) + "&date=" + formValue(processor.txnDate)
									+ "&custacc=" + formValue(processor.custAcc) + "&ru=" + formValue(processor.returnUrl) + "&signature=" + formValue(signature);
						} else if (PaymentProcessor.isEmptyNull(processor.bankId)) {
							System.out.println("With out Bank id");
							postData = "login=" + formValue(processor.loginId) + "&pass=" + formValue(processor.password) + "&ttype=NBFundTransfer&prodid=" + formValue(processor.prodId)
									+ "&amt=" + formValue(processor.amount) + "&txncurr=" + formValue(processor.txnCurrency) + "&txnscamt=" + formValue(processor.txnScAmount)
									+ "&clientcode=" + formValue(processor.clientCode) + "&txnid=" + formValue(processor.txnId) + "&date=" + formValue(processor.txnDate)
									+ "&custacc=" + formValue(processor.custAcc) + "&ru=" + formValue(processor.returnUrl) + "&mdd=" + formValue(processor.discriminator)
									+ "&signature=" + formValue(signature);
						} else {
							// The "All" test is checked first, so a bankId is ignored whenever the
							// discriminator is "All".
							System.out.println("With bank id....");
							postData = "login=" + formValue(processor.loginId) + "&pass=" + formValue(processor.password) + "&ttype=NBFundTransfer&prodid=" + formValue(processor.prodId)
									+ "&amt=" + formValue(processor.amount) + "&txncurr=" + formValue(processor.txnCurrency) + "&txnscamt=" + formValue(processor.txnScAmount)
									+ "&clientcode=" + formValue(processor.clientCode) + "&txnid=" + formValue(processor.txnId) + "&date=" + formValue(processor.txnDate)
									+ "&custacc=" + formValue(processor.custAcc) + "&ru=" + formValue(processor.returnUrl) + "&bankid=" + formValue(processor.bankId)
									+ "&mdd=NB&signature=" + formValue(signature);
						}
						// Optional fields are appended only when non-null and non-empty, so the
						// gateway never receives an empty udf or mprod key.
						if (processor.udf1 != null && !processor.udf1.equalsIgnoreCase("")) {
							postData = postData + "&udf1=" + formValue(processor.udf1);
						}
						if (processor.udf2 != null && !processor.udf2.equalsIgnoreCase("")) {
							postData = postData + "&udf2=" + formValue(processor.udf2);
						}
						if (processor.udf3 != null && !processor.udf3.equalsIgnoreCase("")) {
							postData = postData + "&udf3=" + formValue(processor.udf3);
						}
						if (processor.udf4 != null && !processor.udf4.equalsIgnoreCase("")) {
							postData = postData + "&udf4=" + formValue(processor.udf4);
						}
						if (processor.udf9 != null && !processor.udf9.equalsIgnoreCase("")) {
							postData = postData + "&udf9=" + formValue(processor.udf9);
						}
						if (processor.mprod != null && !processor.mprod.equalsIgnoreCase("")) {
							postData = postData + "&mprod=" + formValue(processor.mprod);
						}
						// The layout and the WebView id are looked up by name at run time through
						// getIdentifier, not through the generated R constants.
						processor.activity.setContentView(processor.activity.getResources()
								.getIdentifier("nb_webview_screen", "layout", processor.activity.getPackageName()));
						processor.webView = (WebView) processor.activity.findViewById(processor.activity.getResources()
								.getIdentifier("wv_nb_screen", "id", processor.activity.getPackageName()));
						// Page events go to the processor's inner client. The chrome client
						// handles window requests, which matters because multiple windows and
						// script-opened windows are enabled.
						processor.webView.setWebViewClient(processor.new NbWebViewClient());
						processor.webView.getSettings().setLoadsImagesAutomatically(true);
						processor.webView.requestFocusFromTouch();
						processor.webView.getSettings().setJavaScriptEnabled(true);
						processor.webView.getSettings().setDomStorageEnabled(true);
						processor.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
						processor.webView.getSettings().supportZoom();
						processor.webView.getSettings().setSupportMultipleWindows(true);
						processor.webView.setWebChromeClient(new PaymentChromeClient(processor));
						// Exposes the processor's interface object to page JavaScript under the
						// name "HTMLOUT".
						processor.webView.addJavascriptInterface(processor.new HtmlOutInterface(processor.activity), "HTMLOUT");
						processor.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						// postUrl sends the body as a POST, so the parameters are sent as the
						// request body rather than appended to the URL.
						if (processor.isLive) {
							processor.webView.postUrl("https://payment.atomtech.in/paynetz/epi/fts?",
									EncodingUtils.getBytes(postData, "UTF-8"));
							System.out.println("Load::https://payment.atomtech.in/paynetz/epi/fts?");
						} else {
							processor.webView.postUrl("https://paynetzuat.atomtech.in/paynetz/epi/fts?",
									EncodingUtils.getBytes(postData, "UTF-8"));
							System.out.println("Load::https://paynetzuat.atomtech.in/paynetz/epi/fts?");
						}
					} catch (Exception e) {
						e.printStackTrace();
						processor.errorMessage = e.getMessage();
						// The caller receives result code 1 with the exception message under
						// "status". The message may be null if the exception had none.
						Intent intent = new Intent();
						intent.putExtra("status", processor.errorMessage);
						processor.activity.setResult(1, intent);
						processor.activity.finish();
						processor.activity.finishActivity(0);
					}
				}
			}
		}
	}
		
	/**
	 * Unlike the zero-amount dialog, pressing OK here finishes the activity.
	 */
	public void showInvalidAmountDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
		builder.setMessage("Please enter valid amount i.e. only upto 2 decimal places ");
		builder.setCancelable(true);
		builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    finish();
                  }
                });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	public void showInvalidDateDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
		builder.setMessage("Please enter valid date format");
		builder.setCancelable(true);
		builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    finish();
                  }
                });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Used for the mandatory fields, so a missing or null value stays null, and the null and empty
	 * checks later can tell it apart. For example, "A B" becomes "A%20B".
	 */
	public String encodeSpacesOrNull(String value)
	{
		return value != null ? value.replaceAll(" ", "%20") : null;
	}
	
	/**
	 * Used for the optional user details, so a null value becomes "" and later string checks on
	 * these fields never meet null.
	 */
	public String encodeSpacesOrEmpty(String value)
	{
		return value != null ? value.replaceAll(" ", "%20") : "";
	}

	/**
	 * Reverses the space encoding and then form-encodes the value. For example, "A%20B" becomes "A
	 * B" and then "A+B". A null value yields the text "null", which is what gets posted.
	 */
	private static String formValue(String value) throws UnsupportedEncodingException
	{
		if (value == null) {
			return String.valueOf(value);
		}
		return URLEncoder.encode(value.replace("%20", " "), "UTF-8");
	}


	/**
	 * While PaymentState.isProcessing is false, back opens the confirmation dialog; super is
	 * called only for keys other than back.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key is always consumed, so back never closes this screen
	    // directly, and while PaymentState.isProcessing is set it does nothing at all.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)){
	    	if(!PaymentState.isProcessing){
	    	    showCancelDialog();		
	    	}
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * "Yes" finishes the activity without setting a result; "No" only closes the dialog.
	 */
	public void showCancelDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
		builder.setMessage("Are you sure you want to  cancel transaction?");
		builder.setCancelable(true);
		 builder.setPositiveButton(
		                "Yes",
		                new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int id) {
		                    
		                    finish();
		                  }
		                });

		  builder.setNegativeButton(
		                "No",
		                new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int id) {
		                    dialog.dismiss();
		                  }
		                });
		 AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Also used with the static missingField, so the name shown is whichever the last
	 * required-field check recorded.
	 */
	public void showMissingParameterDialog(String missingParameter) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PayActivity.this);
		builder.setMessage("Missing Mandatory Parameter " + missingParameter);
		builder.setCancelable(true);
		builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int id) {
                    finish();
                  }
                });
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	

	
	
	/**
	 * Returns true on the first empty or null field found, in a fixed order, so only one name is
	 * reported even when several are missing. hasMissingField and missingField are updated as side
	 * effects, and a passing run clears only hasMissingField.
	 */
	public boolean checkRequiredFields() {
		if (this.merchantId == null || this.merchantId.isEmpty()) {
			hasMissingField = true;
			missingField = "MerchantId";
		}
		else if (this.txnScAmount == null || this.txnScAmount.isEmpty()) {
			hasMissingField = true;
			missingField = "txnscamt";
		}
		else if (this.loginId == null || this.loginId.isEmpty()) {
			hasMissingField = true;
			missingField = "loginid";
		} else if (this.password == null || this.password.isEmpty()) {
			hasMissingField = true;
			missingField = "password";
		} else if (this.prodId == null || this.prodId.isEmpty()) {
			hasMissingField = true;
			missingField = "prodid";
		} else if (this.txnCurrency == null || this.txnCurrency.isEmpty()) {
			hasMissingField = true;
			missingField = "txncurr";
		}

		 else if (this.clientCode == null
				|| this.clientCode.isEmpty()) {
			hasMissingField = true;
			missingField = "clientcode";
		} else if (this.custAcc == null || this.custAcc.isEmpty()) {
			hasMissingField = true;
			missingField = "custacc";
		} else if (this.amount == null || this.amount.isEmpty()) {
			hasMissingField = true;
			missingField = "amt";
		} else if (this.txnId == null || this.txnId.isEmpty()) {
			hasMissingField = true;
			missingField = "txnid";
		} else if (this.txnDate == null || this.txnDate.isEmpty()) {
			hasMissingField = true;
			missingField = "date";
		} else if (this.signatureRequest == null || this.signatureRequest.isEmpty()) {
			hasMissingField = true;
			missingField = "signature_request";
		}  else if (this.signatureResponse == null || this.signatureResponse.isEmpty()) {
			hasMissingField = true;
			missingField = "signature_response";
		}
		else if (this.paramUrl == null || this.paramUrl.isEmpty()) {
			hasMissingField = true;
			missingField = "ru";
		} else if (this.amountParam == null || this.amountParam.isEmpty()) {
			// amountParam is filled from the same "amt" extra as amount, which is checked earlier
			// in this chain, so the "channelid" name can only appear if the fields were changed
			// after onCreate.
			hasMissingField = true;
			missingField = "channelid";
		}

		else if (this.cardType == null || this.cardType.isEmpty()) {
			hasMissingField = true;
			missingField = "cardtype";
		} else if (this.cardAssociate == null
				|| this.cardAssociate.isEmpty()) {
			hasMissingField = true;
			missingField = "cardAssociate";
		}
		else if (this.surcharge == null
				|| this.surcharge.isEmpty()) {
			hasMissingField = true;
			missingField = "surcharge";
		}
	
		else {
			hasMissingField = false;
		}

		return hasMissingField;
	}
	
	/**
	 * Same ordering and side effects as checkRequiredFields, but requires discriminator in place
	 * of the card fields and surcharge.
	 */
	public boolean checkRequiredFieldsWithDiscriminator() {
		if (this.merchantId == null || this.merchantId.isEmpty()) {
			hasMissingField = true;
			missingField = "MerchantId";
		}
		else if (this.txnScAmount == null || this.txnScAmount.isEmpty()) {
			hasMissingField = true;
			missingField = "txnscamt";
		}
		else if (this.loginId == null || this.loginId.isEmpty()) {
			hasMissingField = true;
			missingField = "loginid";
		} else if (this.password == null || this.password.isEmpty()) {
			hasMissingField = true;
			missingField = "password";
		} else if (this.prodId == null || this.prodId.isEmpty()) {
			hasMissingField = true;
			missingField = "prodid";
		} else if (this.txnCurrency == null || this.txnCurrency.isEmpty()) {
			hasMissingField = true;
			missingField = "txncurr";
		}

		else if (this.clientCode == null
				|| this.clientCode.isEmpty()) {
			hasMissingField = true;
			missingField = "clientcode";
		} else if (this.custAcc == null || this.custAcc.isEmpty()) {
			hasMissingField = true;
			missingField = "custacc";
		} else if (this.amount == null || this.amount.isEmpty()) {
			hasMissingField = true;
			missingField = "amt";
		} else if (this.txnId == null || this.txnId.isEmpty()) {
			hasMissingField = true;
			missingField = "txnid";
		} else if (this.txnDate == null || this.txnDate.isEmpty()) {
			hasMissingField = true;
			missingField = "date";
		}
		else if (this.discriminator == null || this.discriminator.isEmpty()) {
			hasMissingField = true;
			missingField = "discriminator";
		}
		else if (this.signatureRequest == null || this.signatureRequest.isEmpty()) {
			hasMissingField = true;
			missingField = "signature_request";
		} else if (this.signatureResponse == null || this.signatureResponse.isEmpty()) {
			hasMissingField = true;
			missingField = "signature_response";
		} else if (this.paramUrl == null || this.paramUrl.isEmpty()) {
			hasMissingField = true;
			missingField = "ru";
		}	else {
			hasMissingField = false;
		}

		return hasMissingField;
	}
	
	/**
	 * The progress dialog lives in shared static state, so it is dismissed here to keep it from
	 * outliving this window. Any exception from that is printed and ignored so that
	 * super.onDestroy still runs.
	 */
	@Override
	public void onDestroy() {
		try {
			if(PaymentState.progressDialog != null && PaymentState.progressDialog.isShowing() ){
				PaymentState.progressDialog.dismiss();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
}
