/*
 * Runs a fund-transfer screen that loads the client's bank accounts and exchange settings from a
 * SOAP service, takes an amount, and hands the payment to PayActivity before recording a receipt.
 * onCreate builds the product XML and calls getBankDetails, which runs initiateSerViceCall on a
 * worker thread. The raw reply is posted to myHandler, which passes its JSON parts to testMethod
 * and loadExchanges to fill the spinners and enable the controls. The pay button leads through
 * paymentGateway to onActivityResult, which on success calls receiptEntry, whose reply goes to
 * receiptHandler. The fields serviceTag and activityState, shared with the worker thread, decide
 * which handler gets a reply and whether it is delivered at all.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.FundTransferGetSet;
import com.obtanex.CustAdapter.exchangeGetSet;
import com.obtanex.app.MyApplication;
import com.lorrovia.mpsdklibrary.PayActivity;

import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FundTransfer extends AppCompatActivity {
	
	/**
	 * The bank and account spinners are filled from bankDetailList in the same order, so one index
	 * selects matching entries in both and in bankDetailList.
	 */
	public Spinner exchangeSpinner,bankSpinner,accountSpinner;
	public EditText amountField;
	public Button payButton;
	public ProgressBar progressBar;
	public Handler handler=null;
	/**
	 * Product XML from createXmlForProducts, sent as the "mprod" extra to PayActivity; empty until
	 * onCreate fills it.
	 */
	public String productXml="";
	/**
	 * Raw lists holding FundTransferGetSet and exchangeGetSet items; testMethod and loadExchanges
	 * build them as new lists on each non-empty reply.
	 */
	public ArrayList bankDetailList,exchangeDetailList;
	/**
	 * Spinner data lists; they are final and only ever appended to, never cleared.
	 */
	public final ArrayList exchangeNames=new ArrayList(),bankNames=new ArrayList(),accountNumbers=new ArrayList();
	/**
	 * serviceTag chooses the handler for the next reply ("receiptEntry" goes to receiptHandler,
	 * anything else to myHandler). activityState is "start" while a reply may be delivered and
	 * "stop" after onStop.
	 */
	public String bankJson="",selectedAccountNo="",amountText="",txnDate="",selectedBankCode="",selectedAccountType="",serviceTag="",atomBankCode="",atomBankTxnId="",atomMerchantId="",activityState="";
	public ImageView profileImage;
	/**
	 * Static so the worker thread can reach them through getExchangeHandler and getReceiptHandler;
	 * onCreate assigns them.
	 */
	private static Handler myHandler,receiptHandler;
	
	/**
	 * Serialises a fixed list of comma-separated product records into a products XML string
	 * without the XML declaration. Returns null if the transform fails.
	 */
	private String createXmlForProducts() throws Exception {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
        Document doc = documentBuilder.newDocument();
       	
       	ArrayList<String> products=new ArrayList<String>();
       	
       	// Record layout: id,name,amount, followed by up to five optional params. "1,One,250,1,2"
       	// gives param1=1 and param2=2.
       	products.add("1,One,250,1,2");
       	products.add("2,Two,250,1,2,3,4,5");

        Element orders = doc.createElement("products");
        doc.appendChild(orders);
        
        for (String order : products) {
            // "2,Two,250,1,2,3,4,5" splits into 8 parts, so param1 to param5 become 1 to 5. Parts
            // past index 7 are ignored.
            String[] parts = order.split(",");
            Element product;
            
            product = doc.createElement("product");
            orders.appendChild(product);
            
            Element id = doc.createElement("id");
            id.appendChild(doc.createTextNode(parts[0]));
            product.appendChild(id);
            
            Element name = doc.createElement("name");
            name.appendChild(doc.createTextNode(parts[1]));
            product.appendChild(name);
            
            Element amount = doc.createElement("amount");
            amount.appendChild(doc.createTextNode(parts[2]));
            product.appendChild(amount);
           
            // The result is discarded, but a non-integer amount throws NumberFormatException out
            // of this method, and onCreate catches it.
            Integer.parseInt(parts[2]);
            
            // Each optional element is added only when the record has enough parts, so a
            // three-part record yields just id, name and amount.
            if(parts.length>3)  {
            	Element param1 = doc.createElement("param1");
                param1.appendChild(doc.createTextNode(parts[3]));
                product.appendChild(param1);
            }
           
            if(parts.length>4)  {
            	Element param2 = doc.createElement("param2");
                param2.appendChild(doc.createTextNode(parts[4]));
                product.appendChild(param2);
            }
            
            if(parts.length>5)  {
            	Element param3 = doc.createElement("param3");
                param3.appendChild(doc.createTextNode(parts[5]));
                product.appendChild(param3);
            }
            
            if(parts.length>6)  {
            	Element param4 = doc.createElement("param4");
                param4.appendChild(doc.createTextNode(parts[6]));
                product.appendChild(param4);
            }
            
            if(parts.length>7)  {
            	Element param5 = doc.createElement("param5");
                param5.appendChild(doc.createTextNode(parts[7]));
                product.appendChild(param5);
            }
       }
        System.out.println("Total Amount :::100.00");
        String xmlString = null;
		try {
			DOMSource domSource = new DOMSource(doc);
			StringWriter sw = new StringWriter();
			StreamResult sr = new StreamResult(sw);
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			transformer.transform(domSource, sr);
			sw.flush();
			// drop the XML declaration in front of the products element
			String[] betweenTwo = sw.toString().split("\\?");
			xmlString = betweenTwo[2].substring(1, 
					betweenTwo[2].length());
			System.out.println("Product XML : "+xmlString);
		} catch (TransformerException ex) {
			ex.printStackTrace();
		}
        return xmlString;
    }
	
	/**
	 * Applies a vertical gradient (angle 270) to the root layout and a gradient to the pay button,
	 * using the light or dark colour set depending on Constants.isDarkMOdeOn.
	 */
	private void designSettings()
	{
		if(!Constants.isDarkMOdeOn)
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, 
					Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(payButton, Constants.lightbuttonStartColor,
					Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
		}
		else
		{
			AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, 
					Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
			AndroidUtils.makeButtonGradient(payButton, Constants.darkbuttonStartColor,
					Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
		}
	}
	
	/**
	 * Requests the client's bank and payment-gateway details. The reply reaches myHandler because
	 * serviceTag is set to something other than "receiptEntry".
	 */
	private void getBankDetails() {
		 String SOAP_ACTION = "getPayClientBankDetails";
	       
	        try
	        {
	        	// The progress bar stays visible until testMethod finishes, an error dialog is
	        	// dismissed, or a failure path hides it.
	        	progressBar.setVisibility(View.VISIBLE);
	        	
	        	PropertyInfo _tcClientcode = new PropertyInfo();
	        	PropertyInfo _lcFirmnumber = new PropertyInfo();
	        	PropertyInfo _lcFinancialYear = new PropertyInfo();
	        	PropertyInfo _lcBranchId = new PropertyInfo();
	        	PropertyInfo _lcDataString = new PropertyInfo();
	        	PropertyInfo _dummy = new PropertyInfo();
            	
 	            // set Username
	            _tcClientcode.setName("tcClientcode");
	            _tcClientcode.setValue(Constants.LD_UID);
	            
	            //set firm number
	            _lcFirmnumber.setName("lcFirmnumber");
	            _lcFirmnumber.setValue(Constants.ConLDFirmNum);
	            
	            //set financial year
	            _lcFinancialYear.setName("lcFinancialYear");
	            _lcFinancialYear.setValue(Constants.ConLDFinYrs);
	            
	            //set branch id
	            _lcBranchId.setName("lcBranchId");
	            _lcBranchId.setValue(Constants.ConBranchId);

	            _lcDataString.setName("lcDataString");
	            _lcDataString.setValue(Constants.LD_ConStr);
	            
	            //set app version
	            _dummy.setName("Dummy");
	            _dummy.setValue("Android "+Constants.appVersion);
	          
	            // Both fields must be set before the call, since the worker thread reads them when
	            // the reply arrives.
	            serviceTag="bankDetails";
	            activityState="start";
	            PropertyInfo[] pInfoObjs ={_tcClientcode, _lcFirmnumber, _lcFinancialYear, _lcBranchId, _lcDataString, _dummy};        
	            
	            initiateSerViceCall(SOAP_ACTION, pInfoObjs);
	        }	
	        catch (Exception ex)
	        {
	        	// On failure no request is sent, so hiding the spinner here is the only feedback.
	        	ex.getMessage();
	        	progressBar.setVisibility(View.INVISIBLE);
	        }
	   }
	
	/**
	 * Calls the web service on a new thread so the UI thread is not blocked. The reply string is
	 * wrapped in a Message and sent to the handler chosen by serviceTag, which handles it on the
	 * thread that owns that handler.
	 */
	private void initiateSerViceCall(final String serviceName, final PropertyInfo[] infos)
	{
		final Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try
				{
					String message=AndroidUtils.callWebService(serviceName, infos);		
					
					// A session-expired reply triggers the session alert, but the reply is still
					// posted to the handler below.
					if(message.startsWith("01~Session Expired, Please Re-login"))
					{
						AndroidUtils.sessionAlert(FundTransfer.this);
					}
					
					// Replies that arrive after onStop has set activityState to "stop" are
					// dropped, so no dialogs are built for a stopped screen.
					if(activityState.equalsIgnoreCase("start"))
	            	{
		            	Message msg=new Message();
		            	msg.obj=message;
		        		
		        		if(!serviceTag.equals("receiptEntry"))
		        		{
		        			FundTransfer.getExchangeHandler().sendMessage(msg);
		        		}
		        		else
		        		{
		        			FundTransfer.getReceiptHandler().sendMessage(msg);
		        		}
	            	}
				}
				catch(Exception e)
				{
					// Any failure, including a null reply hitting startsWith, ends here. The
					// progress bar is hidden on the main looper because views must not be touched
					// from this worker thread.
					try
					{
						MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	            	        @Override
	            	        public void run() {
	            				progressBar.setVisibility(View.INVISIBLE);
    					    }
	            	    }, 100);
					}
					catch(NullPointerException ne)
					{
						MyApplication.getInstance().trackException(ne);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	            	        @Override
	            	        public void run() {
	            				progressBar.setVisibility(View.INVISIBLE);
    					    }
	            	    }, 100);
					}
					catch(Exception ee)
					{
						MyApplication.getInstance().trackException(ee);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	            	        @Override
	            	        public void run() {
	            				progressBar.setVisibility(View.INVISIBLE);
    					    }
	            	    }, 100);
					}
				}
			}
			
		});
		thread.start();
	}
	
	private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
	
	public static Handler getExchangeHandler()
	{
		return myHandler;	
	}

	public static Handler getReceiptHandler()
	{
		return receiptHandler;	
	}
	
	/**
	 * Relaunches the app's launcher activity with CLEAR_TOP and then calls killCurrentProcess.
	 * Nothing happens if the package has no launch intent.
	 */
	public static void restartApp(Context c)
	{
		Intent mStartActivity = c.getPackageManager()
				.getLaunchIntentForPackage(c.getPackageName());
		if (mStartActivity != null) {
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			c.startActivity(mStartActivity);
			killCurrentProcess();
		}
	}
	
	/**
	 * FLAG_SECURE makes the system treat the window content as secure, so it is blocked from
	 * screenshots and from non-secure displays.
	 */
	private void tapJacking()
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
	}
	
	/**
	 * Encodes the string's bytes in the platform default charset as Base64 on a single line,
	 * because NO_WRAP omits line breaks.
	 */
	public String encodeBase64(String code)
    {
        String base64code  = Base64.encodeToString(code.getBytes(),
                Base64.NO_WRAP);
        return base64code;
    }
	
	/**
	 * Parses the exchange configuration from the "GT" array of the given JSON into
	 * exchangeDetailList and shows the exchange codes in exchangeSpinner. An empty array shows "No
	 * Record Found" and leaves the list and spinner untouched.
	 */
	public final void loadExchanges(String bnkJSon)
	{
		try
		{
			JSONArray receiptsArray=new JSONObject(bnkJSon).getJSONArray("GT");
			
			int size=receiptsArray.length();
        	
			if(size==0)
	    	{  
	    		// Posted with a 50 ms delay to the main looper, so the dialog is built outside the
	    		// current call.
	    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
	        	     @Override
	        	     public void run() {
	        	    	try
						{
	        	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme);
	        	    		final AlertDialog alertDialog = alertDialogBuilder.create();
	        	    		
	        	    		alertDialog.setTitle("Alert");
	        	    		alertDialog.setCancelable(false);
	        	    		alertDialog.setMessage("No Record Found");
	        	    		alertDialog.setIcon(R.drawable.spam);
	        	    		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	        	    		    public void onClick(DialogInterface dialog, int which) {
	        	    		    	progressBar.setVisibility(View.INVISIBLE);
	        	    		    }
	        	    		});
	        	    		
	        	    		alertDialog.show();
						}
						catch(Exception e)
						{
							MyApplication.getInstance().trackException(e);
						}
	        	     }
	        	}, 50);
	    		
	    		return;
	    	}
			
			exchangeDetailList =new ArrayList();
			
			for(int j=0;j<size;j++)
		    {
		       exchangeGetSet fundTransferGetSet=new exchangeGetSet();
		       JSONObject obj = receiptsArray.getJSONObject(j);
		       
		       // Each key is optional. A missing key leaves that property unset on the item
		       // instead of throwing.
		       if(obj.has("CLOGINID"))
		       {
		    	   fundTransferGetSet.setloginid(obj.getString("CLOGINID"));
		       }
		       
		       if(obj.has("CMERCHANTID"))
		       {
		    	   fundTransferGetSet.setmerchantid(obj.getString("CMERCHANTID"));
		       }
		       
		       if(obj.has("CPASSWORD"))
		       {
		    	   fundTransferGetSet.setpassword(obj.getString("CPASSWORD"));
		       }
		       
		       if(obj.has("CPRODUCTID"))
		       {
		    	   fundTransferGetSet.setproductionid(obj.getString("CPRODUCTID"));
		       }
		       
		       if(obj.has("CSIGNATURE_REQUEST"))
		       {
		    	   fundTransferGetSet.setrequestKey(obj.getString("CSIGNATURE_REQUEST"));
		       }
		       
		       if(obj.has("CSIGNATURE_RESPONSE"))
		       {
		    	   fundTransferGetSet.setresponseKey(obj.getString("CSIGNATURE_RESPONSE"));
		       }
		       
		       if(obj.has("CEXCHANGECODE"))
		       {
		    	   fundTransferGetSet.setExchangee(obj.getString("CEXCHANGECODE"));
		       }
		       
		       if(obj.has("CDISCRIMINATOR"))
		       {
		    	   fundTransferGetSet.setdiscrimator(obj.getString("CDISCRIMINATOR"));
		       }
		       
		       exchangeDetailList.add(fundTransferGetSet);
		    }
			
			// Names are appended in list order, so spinner position j matches exchangeDetailList
			// item j.
			for(int j=0;j<exchangeDetailList.size();j++)
			{
				exchangeNames.add(((exchangeGetSet)exchangeDetailList.get(j)).getExchange());
			}
			
			ArrayAdapter dataAdapter = new ArrayAdapter(FundTransfer.this,R.layout.custom_sdpinner_item,exchangeNames);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			exchangeSpinner.setAdapter(dataAdapter);
		}
		catch(NullPointerException ne)
		{
			MyApplication.getInstance().trackException(ne);
			ne.printStackTrace();
		}
		catch(Exception e)
		{
			MyApplication.getInstance().trackException(e);
		}
	}
	
	/**
	 * Handles the PayActivity result for request code 1. The SDK returns parallel key and value
	 * arrays; a success marker among the values triggers the receipt entry.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	
	    super.onActivityResult(requestCode, resultCode, data);
	    System.out.println("RESULTCODE--->"+resultCode);
	    System.out.println("REQUESTCODE--->"+requestCode);
	    System.out.println("RESULT_OK--->"+RESULT_OK);
		
	    if (requestCode == 1) {
	    	System.out.println("---------INSIDE-------");
	        // A null Intent is treated as the user cancelling. The dialog then returns to
	        // FundTransferGateway.
	        if (data != null) {
	        	String message=data.getStringExtra("status");
	        	
	        	String[] keys=data.getStringArrayExtra("responseKeyArray");
	        	String[] values=data.getStringArrayExtra("responseValueArray");
	        	
	        	if(keys!=null && values!=null)
	        	{
	        		for(int i=0;i<keys.length;i++)
	            	{
	            		System.out.println("  "+i+" resKey : "+keys[i]+" resValue : "+values[i]);	
	            	}
	        	}
	        	
	        	try
	        	{
	        		// If values is null, Arrays.asList throws and the catch below swallows it, so
	        		// neither the receipt call nor the failure toast runs. Success reads the
	        		// gateway transaction id from index 17 and the merchant id from index 5, so
	        		// the SDK's value order must keep those positions.
	        		if(Arrays.asList(values).contains("success_00"))
	            	{
	            		atomBankTxnId=values[17].trim();
	            		atomMerchantId=values[5].trim();
	            		receiptEntry();
	            	}
	            	else
	            	{
	            		Toast.makeText(this, "Transaction failed", Toast.LENGTH_LONG).show();
	            	}
	        	}
	        	catch(Exception ne)
	        	{
	        		ne.getMessage();
	        	}
	        	
	        	// Shown whatever the outcome, as long as data was returned.
	        	Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	        	
	        	System.out.println("RECEIVED BACK--->"+message);
	        }
	        else	
	        {
	        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme);
	        	final AlertDialog alertDialog = alertDialogBuilder.create();
	        
	        	alertDialog.setTitle("Alert");
	        	alertDialog.setCancelable(false);
	        	alertDialog.setMessage("Transaction has been cancelled by user");
	        	alertDialog.setIcon(R.drawable.spam);
	        	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			
	        			profileImage.setEnabled(true);
	        			progressBar.setVisibility(View.INVISIBLE);
	    	    		Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
	    	    		startActivity(intent);
	    	    		finish();
	            	}
	        	});
	        
	        	alertDialog.show();
	        	
	        	Toast.makeText(this, "Transaction has been cancelled by user", Toast.LENGTH_LONG).show();
	        }
	    }
	}

	
	 /**
	  * Launches PayActivity with fixed literal values for every field except the decrypted client
	  * code and the product XML. It uses the same request code 1, so its result also goes through
	  * onActivityResult.
	  */
	 public void onClick(View view)
	 {
    	try
    	{
    		Intent otpIntent = new Intent(this, PayActivity.class);
    		
    		otpIntent.putExtra("merchantId","MERCHANT_ID_PLACEHOLDER");
			otpIntent.putExtra("txnscamt","0");
			otpIntent.putExtra("loginid", "LOGIN_ID_PLACEHOLDER");
			otpIntent.putExtra("password", "PASSWORD_PLACEHOLDER");
			otpIntent.putExtra("prodid", "NSE");
			String unstablefile=Constants.LD_UID;

			// Constants.LD_UID holds the encrypted client code. The gateway needs the decrypted
			// value, while the SOAP calls send LD_UID as it is.
			String fcode=AESUtils.decrypt(unstablefile);
			otpIntent.putExtra("txncurr", "INR");
			otpIntent.putExtra("clientcode", fcode);
			otpIntent.putExtra("custacc", "000000000000000");
			otpIntent.putExtra("channelid", "INT");
			otpIntent.putExtra("bankid", "1003");
			otpIntent.putExtra("amt", "1.00");
			otpIntent.putExtra("txnid", "013");
			otpIntent.putExtra("date", "23/12/2019 6:20:00");
			otpIntent.putExtra("signature_request", "SIGNATURE_REQUEST_KEY_PLACEHOLDER");
			otpIntent.putExtra("signature_response", "SIGNATURE_RESPONSE_KEY_PLACEHOLDER");
			otpIntent.putExtra("discriminator", "All");
			otpIntent.putExtra("isLive", true);				
			
			otpIntent.putExtra("mprod", productXml);				
			startActivityForResult(otpIntent, 1);	   		
    	}
	 	catch(Exception e)
	 	{
	 		e.getMessage();
	 	}						
	 }
 
 /**
  * Sets up the screen with every input disabled and starts the bank-details request. The controls
  * are enabled only once testMethod has parsed a non-empty reply.
  */
 @Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_transfer);
		 
		 // permitAll lifts StrictMode checks on this thread, including the check that rejects
		 // network access on the main thread.
		 StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
		
		 // A non-null bundle means the activity is being recreated. If the login id is gone, or
		 // another package's activity is on top of the task, the app is restarted instead of
		 // resuming.
		 if (savedInstanceState != null){
			 
			//activity was destroyed for some reason
			 
			 if (Constants.LD_UID.isEmpty())
			 {
				 restartApp(this);
			 }
			 else
			 {
				 ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

				 List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
				 
				 if (!taskInfo.isEmpty())
				 {
				     ComponentName topActivity = taskInfo.get(0).topActivity;
				     
				     if (!topActivity.getPackageName().equals(getPackageName()))
				     {
				    	 restartApp(this);
				     }
				 }			 
			 }
		 }
						
		exchangeSpinner=(Spinner)findViewById(R.id.spnExchange);
		bankSpinner=(Spinner)findViewById(R.id.spnBankName);
		accountSpinner=(Spinner)findViewById(R.id.spnAccountNo);
		amountField=(EditText)findViewById(R.id.txtAmount);
		payButton=(Button)findViewById(R.id.btnCDSLHldSbt);
		progressBar=(ProgressBar)findViewById(R.id.pbCDSLHld);
		profileImage=(ImageView)findViewById(R.id.userPro);
		
		designSettings();
				
		exchangeSpinner.setEnabled(false);
		bankSpinner.setEnabled(false);
		accountSpinner.setEnabled(false);
		amountField.setEnabled(false);
		payButton.setEnabled(false);
		progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),	PorterDuff.Mode.MULTIPLY);
		
		try
	    {
			// The XML is built before the request is started. If it throws, getBankDetails is
			// skipped and the screen stays disabled.
			productXml=createXmlForProducts();
	    	getBankDetails();
		}
	    catch (Exception e1) 
	    {
			e1.printStackTrace();
		}
		
		profileImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupMenu popup=new PopupMenu(FundTransfer.this,v);
				popup.getMenuInflater().inflate(R.menu.user_profile,popup.getMenu());
				// Reuses the activity's menu preparation on the popup menu, which clears it,
				// re-inflates it and sets the welcome title.
				onPrepareOptionsMenu(popup.getMenu());
				popup.show();
			 }
		 });
		
		accountSpinner.setClickable(false);
		
		// The bank and account spinners mirror each other by position. Selecting either one moves
		// the other to the same index and reloads the selected account number, bank code, account
		// type and gateway bank code from bankDetailList.
		bankSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				selectedAccountNo=((String)accountNumbers.get(position)).trim();
				accountSpinner.setSelection(position);
				selectedBankCode=((FundTransferGetSet)bankDetailList.get(position)).getbankCode().trim();
				selectedAccountType=((FundTransferGetSet)bankDetailList.get(position)).getbankAcctype().trim();
				atomBankCode=((FundTransferGetSet)bankDetailList.get(position)).getAtombankCode().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
			});
		
		accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				
				selectedAccountNo=((String)accountNumbers.get(position)).trim();
				bankSpinner.setSelection(position);
				selectedBankCode=((FundTransferGetSet)bankDetailList.get(position)).getbankCode().trim();
				selectedAccountType=((FundTransferGetSet)bankDetailList.get(position)).getbankAcctype().trim();
				atomBankCode=((FundTransferGetSet)bankDetailList.get(position)).getAtombankCode().trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
			
			});
		
			payButton.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("SimpleDateFormat")
				@Override
				public void onClick(View v) {
				
					// A value without a decimal point gets ".00" appended, so "100" is sent as
					// "100.00". The checks below read the field itself, not amountText.
					amountText=AppUtils.textOf(amountField);
					
					if (!amountText.contains(".")) {
						amountText=amountText+ ".00";
					}
					 
			     	if (AppUtils.isBlank(amountField)) {
			     		
			     		Toast.makeText(FundTransfer.this, "Please enter amount", Toast.LENGTH_SHORT).show();
						return;
					
			     	}else if(AppUtils.textEquals(amountField,"0.00") || AppUtils.textEquals(amountField,"0") || AppUtils.textEquals(amountField,"0.0") || AppUtils.textEquals(amountField,"0.000")){
			     		
			     		Toast.makeText(FundTransfer.this, "Please enter amount greater than 0", Toast.LENGTH_SHORT).show();
			     		return;
			     		
			     	}else if (Double.valueOf(amountField.getText().toString().trim()) <50) {
			     		
			     		Toast.makeText(FundTransfer.this, "Please enter amount greater than or equal to 50", Toast.LENGTH_SHORT).show();
						return;
					
			     	}
			     	
					try
				    {
						// The transaction date is taken at the moment of payment in dd/MM/yyyy
						// HH:mm:ss form and sent as the "date" extra.
						SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
						Date currentDate = new Date();
			    		txnDate=sdf.format(currentDate);
			    		paymentGateway();
					}
				    catch (Exception e) 
				    {
				    	MyApplication.getInstance().trackException(e);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            	            @Override
            	            public void run() {
            					progressBar.setVisibility(View.INVISIBLE);
        					}   
            	         }, 100);
            	        Toast.makeText(FundTransfer.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			// Handles the bank-details reply. Known transport failure strings and empty replies
			// show a connection alert. Otherwise the reply is split into "~"-separated fields.
			myHandler = new Handler() {
				
		        @Override
		        public void handleMessage(final Message msg) 
		        {
		            super.handleMessage(msg);
		            
		            try
		            {    	
		            	if(msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.obj.toString().trim().equals("") || 
		            			msg.obj.toString().trim().equals("java.net.SocketTimeoutException") || msg.obj.toString().trim().contains("No address associated with hostname"))
			            {
		            		// The alert is shown after 1000 ms. Its OK button leaves for
		            		// FundTransferGateway and finishes this screen.
		            		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		            			@Override
		            			public void run() {
		            	    		AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme),"Alert Dialog",false, "Could not Connect to Server Please Try Later",R.drawable.spam);
		            	    		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		            	    		    public void onClick(DialogInterface dialog, int which) {
		            	    		    	
		            	    		    	progressBar.setVisibility(View.INVISIBLE);
		            	    		    	profileImage.setEnabled(true);
		            			        	Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
		            	        	        startActivity(intent);
		            	        	        finish();
		            	        	       
		            	    		    }
		            	    		});
		            	    		alertDialog.show();
		            				progressBar.setVisibility(View.INVISIBLE);
		            			}
		            	     }, 1000);
			            }	
		            	else
			            {				            		
		            		profileImage.setEnabled(true);
		            		// The limit -1 keeps trailing empty fields. For a reply "a~b~c~d"
		            		// where a is not "01", b is the bank JSON, c the transaction id and d
		            		// the exchange JSON. A reply with fewer than four fields throws and
		            		// ends in the catch below.
		            		String stringArray[]=msg.obj.toString().split("\\~",-1);            		
		            		
		            		// "01" marks an error reply whose text is field 1. Both branches show
		            		// that text and leave for FundTransferGateway when dismissed.
		            		if(stringArray[0].equals("01"))
		            		{
		            			if(stringArray[1].contains("Atom Payment Gateway details does not exist"))
		            			{
		            				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme);
		    	            		final AlertDialog alertDialog = alertDialogBuilder.create();
		    	        	    
		    	            		alertDialog.setTitle("Alert");
		    	            		alertDialog.setCancelable(false);
		    	            		alertDialog.setMessage(stringArray[1]);
		    	            		alertDialog.setIcon(R.drawable.spam);
		    	            		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		    	            		    public void onClick(DialogInterface dialog, int which) {
		    	            		    
		    	            		    	progressBar.setVisibility(View.INVISIBLE);
		    	            		    	profileImage.setEnabled(true);
		    	            		    	Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
		    	            	        	startActivity(intent);	 
		    	            	        	finish();
		    	            	        	
		    	            		    }
		    	            		});
		    	            	
		    	            		alertDialog.show();
		            			}	
		            			else
		            			{
		            				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme);
		    	            		final AlertDialog alertDialog = alertDialogBuilder.create();
		    	        	    
		    	            		alertDialog.setTitle("Alert");
		    	            		alertDialog.setCancelable(false);
		    	            		alertDialog.setMessage(stringArray[1]);
		    	            		alertDialog.setIcon(R.drawable.spam);
		    	            		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		    	            		    public void onClick(DialogInterface dialog, int which) {
		    	            		    
		    	            		    	progressBar.setVisibility(View.INVISIBLE);
		    	            		    	profileImage.setEnabled(true);
		    	            		    	Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
		    	            	        	startActivity(intent);	 
		    	            	        	finish();
		    	            	        	
		    	            		    }
		    	            		});
		    	            	
		    	            		alertDialog.show();
		            			}	
		            		}	
		            		else
		            		{
		            			// bankJson must be set before testMethod runs, because testMethod
		            			// passes it to loadExchanges. The transaction id is stored
		            			// globally for paymentGateway and receiptEntry.
		            			bankJson=stringArray[3];
		            			Constants.traxnId=stringArray[2];
		            			
		            			testMethod(stringArray[1]);
		            		}	
		            	}	
		            }
		            catch (Exception e)
		            {
		            	MyApplication.getInstance().trackException(e);
		            	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        	            @Override
        	            public void run() {
        					progressBar.setVisibility(View.INVISIBLE);
				        }   
        	         }, 100);
		            }
		        }
		    };
		    
		    // Handles the SetReceiptEntry reply with the same failure checks and field split as
		    // myHandler. Any first field other than "01" is reported as a successful transaction,
		    // and every path ends back at FundTransferGateway.
		    receiptHandler = new Handler() {
				
		        @Override
		        public void handleMessage(final Message msg) 
		        {
		            super.handleMessage(msg);            
		            try
		            {    
		            	if(msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.obj.toString().trim().equals("") || 
		            			msg.obj.toString().trim().equals("java.net.SocketTimeoutException") || msg.obj.toString().trim().contains("No address associated with hostname"))
			            {			
		            		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		            			@Override
		            			public void run() {
		            	    		AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme),"Alert Dialog",false, "Could not Connect to Server Please Try Later",R.drawable.spam);
		            	    		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		            	    		    public void onClick(DialogInterface dialog, int which) {
		            	    		    	
		            	    		    	progressBar.setVisibility(View.INVISIBLE);
		            	    		    	profileImage.setEnabled(true);
		            			        	Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
		            	        	        startActivity(intent);
		            	        	        finish();
		            	    		    }
		            	    		});
		            	    		alertDialog.show();
		            				progressBar.setVisibility(View.INVISIBLE);
		            			}
		            	     }, 1000);
			            }	
		            	else
			            {
		            		profileImage.setEnabled(true);
		            		String stringArray[]=msg.obj.toString().split("\\~",-1);
		            		
		            		if(stringArray[0].equals("01"))
		            		{
		            			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme);
		            			
		            			final AlertDialog alertDialog = alertDialogBuilder.create();
		            		    
		            			alertDialog.setTitle("Alert");
		            			alertDialog.setCancelable(false);
		            			alertDialog.setMessage(stringArray[1]);
		            			alertDialog.setIcon(R.drawable.spam);
		            			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		            		    public void onClick(DialogInterface dialog, int which) {
		            		    
		            		    	progressBar.setVisibility(View.INVISIBLE);
		            		    	profileImage.setEnabled(true);
		            		    	Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
		            	        	startActivity(intent);	 
		            	        	finish();
		            	        	
		            		    }
		            		});
		            	
		            		alertDialog.show();
		            		}
		            		else
		            		{
		            			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		            			@Override
		            			public void run() {
		            				AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme),"Alert",false, "Transaction successfull",R.drawable.spam);
		            				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		            	    		    public void onClick(DialogInterface dialog, int which) {
		            	    		    	
		            	    		    	progressBar.setVisibility(View.INVISIBLE);
		            	    		    	profileImage.setEnabled(true);
		            			        	Intent intent=new Intent(FundTransfer.this,FundTransferGateway.class);
		            	        	        startActivity(intent);	
		            	        	        finish();
		            	    		    }
		            	        	});
		            	    		alertDialog.show();
		            		        progressBar.setVisibility(View.INVISIBLE);
		            			}
		            	     }, 1000);
		            		}
			            }	 
		            }
					catch (Exception e)
		            {
		            	MyApplication.getInstance().trackException(e);
		            	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        	            @Override
        	            public void run() {
        					progressBar.setVisibility(View.INVISIBLE);
				        }   
        	         }, 100);
		            }
		        }
		    };
	}
	
	/**
	 * Rebuilds the menu from scratch on each call and titles the user-info item with "Welcome "
	 * and Constants.UserName. The profile-image popup also calls it.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	   menu.clear();
	   this.getMenuInflater().inflate(R.menu.user_profile,menu);
	   MenuItem menuItem=menu.findItem(R.id.userInfo);
	   AppUtils.setMenuItemTitle(new StringBuilder("Welcome "),Constants.UserName,menuItem);
	   return super.onPrepareOptionsMenu(menu);
	}
	
	 /**
	  * Writing a value guarantees a non-null bundle on recreation, which sends onCreate through
	  * its session and foreground checks.
	  */
	 @Override
     public final void onSaveInstanceState(Bundle savedInstanceState) {

          super.onSaveInstanceState(savedInstanceState);
          savedInstanceState.putString("textValue", "App getting crashed");
     }

	 
	 /**
	  * Setting "stop" makes the worker thread discard any reply still in flight. The next
	  * getBankDetails or receiptEntry sets it back to "start".
	  */
	 @Override
		public void onStop() {

			super.onStop();
			activityState="stop";
		}
	 
	 /**
	  * Starts PayActivity with the live gateway settings of the first exchange entry, whatever the
	  * exchange spinner shows. It also sends the selected account and bank code, the entered
	  * amount, the transaction id from myHandler and txnDate.
	  */
	 public void paymentGateway()
	 {
		 try
		 {
			Intent otpIntent = new Intent(this, PayActivity.class);
	  		
	    	// If loadExchanges never filled exchangeDetailList, this access throws and the catch
	    	// shows the generic error toast.
	    	otpIntent.putExtra("merchantId",((exchangeGetSet)exchangeDetailList.get(0)).getmerchantid());
	  		otpIntent.putExtra("txnscamt","0");
	  		otpIntent.putExtra("loginid", ((exchangeGetSet)exchangeDetailList.get(0)).getloginid());
	  		otpIntent.putExtra("password", ((exchangeGetSet)exchangeDetailList.get(0)).getpassword());
	  		otpIntent.putExtra("prodid",((exchangeGetSet)exchangeDetailList.get(0)).getproductionid());
			String unstablefile=Constants.LD_UID;

		  	// Same decryption as in onClick(View): the gateway gets the plain client code.
		  	String fcode=AESUtils.decrypt(unstablefile);
		  	otpIntent.putExtra("txncurr", "INR");
		  	otpIntent.putExtra("clientcode", fcode);
		  	otpIntent.putExtra("custacc", selectedAccountNo);
		  	otpIntent.putExtra("channelid", "INT");
		  	otpIntent.putExtra("bankid", atomBankCode);
		  	otpIntent.putExtra("amt", amountText.trim());
		  	otpIntent.putExtra("txnid", Constants.traxnId);
		  	otpIntent.putExtra("date", txnDate);
		  	otpIntent.putExtra("signature_request", ((exchangeGetSet)exchangeDetailList.get(0)).getrequestKey());
		  	otpIntent.putExtra("signature_response", ((exchangeGetSet)exchangeDetailList.get(0)).getresponseKey());
		  	otpIntent.putExtra("discriminator", ((exchangeGetSet)exchangeDetailList.get(0)).getdiscrimator());
		  	otpIntent.putExtra("isLive", true);	
			otpIntent.putExtra("mprod", productXml);
			startActivityForResult(otpIntent, 1);	        	 		
		 }
		 catch(Exception e)
		 {
			 MyApplication.getInstance().trackException(e);
			 Toast.makeText(FundTransfer.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
		 }
	 }
	 
	 /**
	  * Records the completed payment through SetReceiptEntry. It sends the selected exchange, bank
	  * and account, the amount, the gateway's transaction and merchant ids and the stored
	  * transaction id, and setting serviceTag to "receiptEntry" sends the reply to receiptHandler.
	  */
	 public void receiptEntry()
	    {
	    	String SOAP_ACTION = "SetReceiptEntry";
	     
	        try
	        {
	        	progressBar.setVisibility(View.VISIBLE);
	        	
	        	PropertyInfo ClientCode = new PropertyInfo();
	        	PropertyInfo Exchange = new PropertyInfo();
	        	PropertyInfo BankTranId = new PropertyInfo();
	        	PropertyInfo Bankcode = new PropertyInfo();
	        	PropertyInfo AccountNo = new PropertyInfo();
	        	PropertyInfo AccountType = new PropertyInfo();
	        	PropertyInfo Amount = new PropertyInfo();
	        	PropertyInfo _lcFirmnumber = new PropertyInfo();
	        	PropertyInfo _lcFinancialYear = new PropertyInfo();
	        	PropertyInfo _lcBranchId = new PropertyInfo();
	        	PropertyInfo _lcDataString = new PropertyInfo();
	        	PropertyInfo lcAtombankTranId = new PropertyInfo();
	        	PropertyInfo lcAtominMerchantId = new PropertyInfo();

            	
 	            // set Username
	            ClientCode.setName("ClientCode");
	            ClientCode.setValue(Constants.LD_UID);
	            
	            //set Exchange
	            Exchange.setName("Exchange");
	            // Reads the exchange spinner at call time. If no item is selected, getSelectedItem
	            // returns null, the call throws and the catch shows the error toast.
	            Exchange.setValue(exchangeSpinner.getSelectedItem().toString().trim());
	            
	            //set BankTranId
	            BankTranId.setName("BankTranId");
	            BankTranId.setValue(Constants.traxnId);
	            
	            //set Bankcode
	            Bankcode.setName("Bankcode");
	            Bankcode.setValue(selectedBankCode.trim());
	            
	            //set AccountNo
	            AccountNo.setName("AccountNo");
	            AccountNo.setValue(selectedAccountNo.trim());
	            
	            //set AccountType
	            AccountType.setName("AccountType");
	            AccountType.setValue(selectedAccountType);
	            
	            //set Amount
	            Amount.setName("Amount");
	            Amount.setValue(amountText);
	            
	            //set firm number
	            _lcFirmnumber.setName("lcFirmnumber");
	            _lcFirmnumber.setValue(Constants.ConLDFirmNum);
	            
	            //set financial year
	            _lcFinancialYear.setName("lcFinancialYear");
	            _lcFinancialYear.setValue(Constants.ConLDFinYrs);
	            
	            //set branch id
	            _lcBranchId.setName("lcBranchId");
	            _lcBranchId.setValue(Constants.ConBranchId);

	            _lcDataString.setName("lcDataString");
	            _lcDataString.setValue(Constants.LD_ConStr);
	            
	            lcAtombankTranId.setName("AtomBankTranId");
	            lcAtombankTranId.setValue(atomBankTxnId);
	            
	            lcAtominMerchantId.setName("AtomMerchId");
	            lcAtominMerchantId.setValue(atomMerchantId);
	          
	            serviceTag="receiptEntry";
	            activityState="start";
	            PropertyInfo[] pInfoObjs ={ClientCode, Exchange, BankTranId, Bankcode, 
	            		AccountNo, AccountType, Amount, _lcFirmnumber, _lcFinancialYear, _lcBranchId, _lcDataString, lcAtombankTranId, lcAtominMerchantId};        
	            
	            initiateSerViceCall(SOAP_ACTION, pInfoObjs);
	        }	
	        catch (Exception ex)
	        {
	        	MyApplication.getInstance().trackException(ex);
	        	progressBar.setVisibility(View.INVISIBLE);
	        	Toast.makeText(FundTransfer.this, "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
	        }
	    }
	 
	 /**
	  * Parses the bank-account list from the "GT" array into bankDetailList, then loads exchanges
	  * from bankJson, fills the bank and account spinners and enables the controls. An empty array
	  * shows "No Record Found" and leaves every control disabled.
	  */
	 public final void testMethod(String bnkJSon)
		{
			try
			{
				JSONArray receiptsArray=new JSONObject(bnkJSon).getJSONArray("GT");
				
				int size=receiptsArray.length();
	        	
				if(size==0)
		    	{  
		    		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
		        	     @Override
		        	     public void run() {
		        	    	try
							{
		        	    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FundTransfer.this,R.style.MyAlertDialogTheme);
		        	    		final AlertDialog alertDialog = alertDialogBuilder.create();
		        	    		
		        	    		alertDialog.setTitle("Alert");
		        	    		alertDialog.setCancelable(false);
		        	    		alertDialog.setMessage("No Record Found");
		        	    		alertDialog.setIcon(R.drawable.spam);
		        	    		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		        	    		    public void onClick(DialogInterface dialog, int which) {
		        	    		    	progressBar.setVisibility(View.INVISIBLE);
		        	    		    }
		        	    		});
		        	    		
		        	    		alertDialog.show();
							}
							catch(Exception e)
							{
								MyApplication.getInstance().trackException(e);
							}
		        	     }
		        	}, 50);
		    		
		    		return;
		    	}
				
				bankDetailList=new ArrayList();
				
				for(int j=0;j<size;j++)
			    {
			       FundTransferGetSet fundTransferGetSet=new FundTransferGetSet();
			       JSONObject obj = receiptsArray.getJSONObject(j);
			       
			       // Unlike loadExchanges, every key here is required. A missing key makes
			       // getString throw a JSONException, which the catch handles, and the controls
			       // stay disabled.
			       fundTransferGetSet.setbankAccno(obj.getString("BANKACCOUNTNUMBER"));
			       fundTransferGetSet.setbankAcctype(obj.getString("BANKACCOUNTTYPE"));
			       fundTransferGetSet.setbankCode(obj.getString("BANKCODE"));
			       fundTransferGetSet.setbankIfsCode(obj.getString("CIFSCCODE"));
			       fundTransferGetSet.setbankName(obj.getString("BANKNAME"));
			       fundTransferGetSet.setAtombankCode(obj.getString("CATOMBANKCODE"));
			       
			       bankDetailList.add(fundTransferGetSet);
			    }
				
				// Called between building the bank list and filling its spinners. If exchange
				// parsing fails it returns quietly, and the bank spinners are still filled.
				loadExchanges(bankJson);
				
				// Both lists are appended in bankDetailList order, which keeps position i of the
				// bank spinner, the account spinner and bankDetailList pointing at the same
				// account.
				for(int j=0;j<bankDetailList.size();j++)
				{
					accountNumbers.add(((FundTransferGetSet)bankDetailList.get(j)).getbankAccno());
					bankNames.add(((FundTransferGetSet)bankDetailList.get(j)).getbankName());
				}
				
				ArrayAdapter dataAdapter = new ArrayAdapter(FundTransfer.this,R.layout.custom_sdpinner_item,bankNames);
				dataAdapter.setDropDownViewResource(R.layout.spinner_item);
				bankSpinner.setAdapter(dataAdapter);
				
				ArrayAdapter dataAdapter1 = new ArrayAdapter(FundTransfer.this,R.layout.custom_sdpinner_item,accountNumbers);
				dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
				accountSpinner.setAdapter(dataAdapter1);
				
				// Reached only after a non-empty bank list has been parsed, so the controls are
				// enabled only once this data exists.
				progressBar.setVisibility(View.INVISIBLE);
				exchangeSpinner.setEnabled(true);
				bankSpinner.setEnabled(true);
				accountSpinner.setEnabled(true);
				amountField.setEnabled(true);
				payButton.setEnabled(true);
			}
			catch(NullPointerException ne)
			{
				MyApplication.getInstance().trackException(ne);
				ne.printStackTrace();
			}
			catch(Exception e)
			{
				MyApplication.getInstance().trackException(e);
			}
		}
}
