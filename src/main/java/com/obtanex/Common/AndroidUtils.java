/*
 * Static helpers shared by the app's screens. They paint buttons and views with GradientDrawable
 * backgrounds, save bitmaps as PNG files, Base64-encode text, fetch plain or zipped text from
 * Constants.FILE_DOWNLOAD_URL, and send SOAP 1.1 requests to Constants.SERVER_URL with an
 * AuthorizationKey header taken from Constants.mmlogintknmm. For an https server URL,
 * callWebService first downloads a certificate from Constants.OpenIP and stores the SHA-256 hash
 * of its public key in Constants.sslHash. It then makes the SOAP call only if the live server's
 * first certificate hashes to the same value. Other helpers save the theme choice, show alerts,
 * popups and toasts, return to the login screen, and look for known root packages or su binaries;
 * several methods read and write static fields of Constants.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.New_LD_Login_Screen;
import com.obtanex.drawerwithswipetabs.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AndroidUtils {

	/**
	 * Holds the main-thread Handler built by sessionAlert; each call to sessionAlert replaces it.
	 */
	public static Handler hlr=null;
	/**
	 * Gives the button a pill-shaped, left-to-right gradient of the three colours, a 5-pixel
	 * outline, elevation 8 and the given text colour.
	 */
	public static void makeButtonGradient(Button btn,int clr1,int clr2,int clr3,int itxtclr) {

		int[] colors = {clr1, clr2,clr3}; //The colors for the gradient.
		int sdius=5;
		// 5dp converted to pixels, for example 10px at density 2.0; it is only passed to
		// setGradientRadius below.
		float radiu = sdius * btn.getResources().getDisplayMetrics().density;
		float strkWdth = sdius * btn.getResources().getDisplayMetrics().density;

		GradientDrawable gradStr=new GradientDrawable();
		gradStr.setShape(GradientDrawable.RECTANGLE);

		gradStr.setCornerRadius(300);    //Large radius gives fully rounded ends.
		// The setColors call further down replaces this solid fill with the gradient, because a
		// GradientDrawable draws either one colour or a gradient.
		gradStr.setColor(Color.WHITE);              //Fills the rounded rectangle with white.
		gradStr.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT); //We make the gradient move from left to right.

		// The outline colour follows the saved theme so it contrasts with the background; the
		// width 5 is raw pixels, not dp.
		if(Constants.isDarkMOdeOn)
		{
			gradStr.setStroke(5, Color.WHITE);
		}
		else
		{
			gradStr.setStroke(5, Color.BLACK);
		}
		gradStr.setColors(colors);                         //Sets the gradient to the colors we defined.
		gradStr.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		gradStr.setGradientRadius(radiu);

		btn.setElevation(8.0f);
		btn.setBackground(gradStr);                 //Sets the new background on your button.
		btn.setTextColor(itxtclr);
	}
	/**
	 * Tints the floating button with one colour in every listed state, so its colour does not
	 * change when pressed or focused; no gradient is drawn.
	 */
	public static void FloatymakeButtonGradient(FloatingActionButton btn, int clr) {

		// ColorStateList uses the first state set that matches, so the last entry (neither pressed
		// nor focused) acts as the default.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_pressed},
				new int[]{android.R.attr.state_focused},
				new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused},
		};

		int[] colors = new int[]{
				clr,
				clr,
				clr,
		};

		ColorStateList csl = new ColorStateList(states, colors);
		btn.setBackgroundTintList(csl);




	}
	/**
	 * Writes the bitmap as PNG into Pictures/Screenshots on external storage. The name joins the
	 * current time in milliseconds and a random number from 0 to 999, giving for example
	 * screenshot<millis>_417.png. Failures, including a missing folder, are only reported through
	 * trackException, and nothing is returned.
	 */
	public static void saveBitmap(Activity activity, Bitmap bitmap) {

		try {


			Random rand = new Random();


            String MY_DIR = Environment.getExternalStorageDirectory() + File.separator + "Pictures/Screenshots/screenshot" + System.currentTimeMillis() + "_" + rand.nextInt(1000) + ".png";
			File file = new File(MY_DIR);


			try {
                FileOutputStream ostream = new FileOutputStream(file);
                try {
                    // Quality 100 is passed, but PNG is lossless, so the quality value does not
                    // change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                    ostream.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws.
                    ostream.close();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();

				MyApplication.getInstance().trackException(e);
            }catch (FileNotFoundException e) {

				MyApplication.getInstance().trackException(e);
            } catch (IOException e) {

				MyApplication.getInstance().trackException(e);
			}
		}catch(Exception e){
			MyApplication.getInstance().trackException(e);

		}
	}
	/**
	 * Paints a top-to-bottom gradient from startColor to endColor; any exception is swallowed and
	 * the view keeps its old background.
	 */
	public static void applyGradientBackground(View view, int startColor, int midColor, int endColor, int angle) {

		try{
			int colors1[] = {startColor, endColor};
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors1);
			// The offsets pair with the colours in order: startColor fills the top 5 percent, and
			// endColor is reached at 30 percent of the height and holds to the bottom.
			gd.setColors(colors1,new float[]{0.05f, 0.3f});
			view.setBackground(gd);//Set this view gradient......

		}catch (Exception ex) {
			ex.getMessage();
		}

	}
	/**
	 * Paints a two-colour gradient with a 2dp white outline; the orientation falls back to
	 * TOP_BOTTOM because 270 has no case in getOrientationForAngle.
	 */
	public static void rkycclickGradient(View view, Activity activity,int clr1, int clr2) {

		GradientDrawable gd = new GradientDrawable();
		int[] colors = {clr1, clr2};

		gd.setColors(colors);
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		// 2dp in pixels, truncated by the cast; for example, density 2.75 gives 5.5, stored as 5.
		gd.setStroke((int) (2 * activity.getResources().getDisplayMetrics().density), (activity.getResources().getColor(R.color.white)));

		gd.setOrientation(getOrientationForAngle(270));
		view.setBackground(gd);
		// Full-size layout params are set only when the view has none yet, so params given by a
		// parent layout are kept.
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

	}
	/**
	 * Same gradient as rkycDefaultGradient, but the orientation comes from the angle; any
	 * exception is swallowed.
	 */
	public static void applyRkycGradientBackground(View view, int startColor, int endColor, int angle) {
		try {

			GradientDrawable gradientDrawable = new GradientDrawable();
			int[] colors = {startColor, endColor}; //You can add more colors if you want........
			gradientDrawable.setColors(colors);
			gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			gradientDrawable.setOrientation(getOrientationForAngle(angle));
			view.setBackground(gradientDrawable);//This view can be anything like RelativeLayout, linearLayout or even Button....

			if (view.getLayoutParams() == null) { // Setting background will probably do this for you, but make sure!
				view.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}


		} catch (Exception ex) {
			ex.getMessage();
		}
	}
	/**
	 * Paints a two-colour gradient without an outline, using the TOP_BOTTOM fallback for 270.
	 */
	public static void rkycDefaultGradient(View view, Activity activity, int startColor, int endColor) {
		GradientDrawable gd1 = new GradientDrawable();

		int colors1[] = {startColor, endColor};
		gd1.setColors(colors1);
//Set gradient type
		gd1.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		gd1.setOrientation(getOrientationForAngle(270));
		view.setBackground(gd1);
		if (view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

	}

	/**
	 * Only 45 maps to bottom-left-to-top-right; 0 and every other angle give TOP_BOTTOM.
	 */
	private static GradientDrawable.Orientation getOrientationForAngle(int angle) {
		switch (angle) {
			case 0:
				return GradientDrawable.Orientation.TOP_BOTTOM;
			case 45:
				return GradientDrawable.Orientation.BL_TR;
			default:
				return GradientDrawable.Orientation.TOP_BOTTOM;
		}
	}

	/**
	 * Encodes the string's bytes in the platform default charset. Base64.DEFAULT wraps lines and
	 * ends the output with a newline, so "abc" becomes "YWJj\n".
	 */
	public static String getBase64String(String str){
		byte[] b64Encoded = Base64.encode(str.getBytes(), Base64.DEFAULT);
		String a=new String(b64Encoded);
		return a;
	}
	/**
	 * The DEFAULT decoder skips line breaks, so output from getBase64String decodes back
	 * unchanged; input that is not valid Base64 throws IllegalArgumentException to the caller.
	 */
	public static String decodeBase64String(String str){
		byte[] b64Decoded= Base64.decode(str,Base64.DEFAULT);
		String a=new String(b64Decoded);
		return a;
	}
	/**
	 * Reads the file at FILE_DOWNLOAD_URL + fileName with GET and returns its body. A non-200
	 * reply or any exception returns an empty string, after the exception is reported.
	 */
	public static String getXMLStream(String fileName){

		String urlToRead = Constants.FILE_DOWNLOAD_URL + fileName;
		StringBuffer result = new StringBuffer("");

		try {
			URL url = new URL(urlToRead);
			URLConnection urlConnection = url.openConnection();
			synchronized (urlConnection) {
				HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
				try {
					httpURLConnection.setRequestMethod("GET");

					httpURLConnection.connect();
					int code = httpURLConnection.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = httpURLConnection.getInputStream();
						BufferedReader reader = new BufferedReader(new InputStreamReader(in));
						try {
							String line;

							// readLine strips line endings, so a body of "a\nb" comes back as
							// "ab".
							while ((line = reader.readLine()) != null) {
								result.append(line);
							}
						} finally {
							reader.close();
						}

					}
				} finally {
					// Disconnecting in finally releases the connection on both success and
					// failure.
					httpURLConnection.disconnect();
				}
			}

		}catch(NullPointerException ex){ex.printStackTrace(); MyApplication.getInstance().trackException(ex);}
		catch (Exception e) {
			e.printStackTrace(); MyApplication.getInstance().trackException(e);
		}
		return result.toString();
	}
	/**
	 * Downloads fileName + ".zip" and returns the decompressed text of every entry, joined in
	 * archive order. The result is "No Internet" when the server sends no content length, an empty
	 * string after a NullPointerException, and the exception's toString text after any other
	 * failure.
	 */
	public static String getZipStream(String fileName)
	{
		String result="",line="";
		StringBuilder sb=new StringBuilder();

		ZipInputStream in = null;
		try {
			URL u = new URL(Constants.FILE_DOWNLOAD_URL + fileName + ".zip");
			URLConnection urlConnection = u.openConnection();
			// getContentLength returns -1 when the reply has no length header, for example a
			// chunked reply; that case takes the "No Internet" branch without reading.
			if (urlConnection.getContentLength() != -1) {
				in = new ZipInputStream(urlConnection.getInputStream());
				ZipEntry ze;
				int size;
				byte[] buffer = new byte[8192];
				while ((ze = in.getNextEntry()) != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// read returns -1 at the end of the current entry; getNextEntry then moves to
					// the next one.
					while ((size = in.read(buffer, 0, buffer.length)) != -1) {
						baos.write(buffer, 0, size);
					}
					// Each entry is collected whole before decoding, so a multi-byte character is
					// never split across two 8192-byte reads.
					line=new String(baos.toByteArray());
					sb.append(line);
				}
				result=sb.toString();
			} else {
				result="No Internet";
			}
		}catch(NullPointerException ex){
			ex.printStackTrace();
			MyApplication.getInstance().trackException(ex);
		} catch (Exception ex) {
			result=ex.toString();
			MyApplication.getInstance().trackException(ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				}catch(NullPointerException ex){MyApplication.getInstance().trackException(ex);}
				catch (IOException e) {
					e.printStackTrace(); MyApplication.getInstance().trackException(e);
				}
			}
		}
			return result;
	}
	/**
	 * Stores the address under "IPURL" in the default shared preferences; apply writes to disk in
	 * the background.
	 */
	public static void setServerUrl(String IPURL, Activity activity) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

		SharedPreferences.Editor editor = sharedPref.edit();
 		editor.putString("IPURL", IPURL);
		editor.apply();

	}

	/**
	 * Sends one SOAP request and returns its reply as text. For a SoapObject reply, the string
	 * values of all its properties are joined; for a primitive reply, its text is returned;
	 * otherwise an empty string is returned. Failures come back as message text instead of being
	 * thrown.
	 */
	public static String callWebService(String methodName, PropertyInfo[] params) {
		String result="";
		try{
		SoapObject request = new SoapObject(Constants.NAME_SPACE, methodName);
		// Properties are added in array order, which sets their order in the request body.
		for (int i = 0; i < params.length; i++) {
			request.addProperty(params[i]);
		}

		List<HeaderProperty> hpList = new ArrayList<HeaderProperty>();
		hpList.add(new HeaderProperty("AuthorizationKey", Constants.mmlogintknmm));
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		soapEnvelope.dotNet = true; //.net if true
		soapEnvelope.setOutputSoapObject(request);
		//https
		if(Constants.SERVER_URL.startsWith("https")){
			//storing the sslHash for the first time so that we will be comparing with the server
			//ssl hash after establishing ssl handshake
			HttpsURLConnection conn = null;
			// The first connection fetches sslcertificate.cer from OpenIP. A non-200 reply returns
			// a fixed message, and read or parse errors return the exception message, so no SOAP
			// call is made in either case.
			try {
				// Establish a connection to the certificate URL
				conn = (HttpsURLConnection) new URL(Constants.OpenIP+"sslcertificate.cer").openConnection();
				// Connect to the server and request the Certificate
				conn.connect();
				int responseCode = conn.getResponseCode();
				if(responseCode != HttpsURLConnection.HTTP_OK){
					return "Certificate not found, please contact system administrator";
				}

				// Get the server certificate information
				InputStream in = conn.getInputStream();
				try {
					CertificateFactory cf = CertificateFactory.getInstance("X.509");
					X509Certificate cert = (X509Certificate) cf.generateCertificate(in);

					// Extract the public key hash from the certificate
					Constants.sslHash = extractPublicKeyHash(cert);
					// Trimming removes the trailing newline that Base64.DEFAULT adds in
					// extractPublicKeyHash; both sides of the comparison below are trimmed the
					// same way.
					Constants.sslHash = Constants.sslHash.trim();
				} finally {
					// Close the input stream
					in.close();
				}
			} catch (IOException | CertificateException e) {
				// Handle exceptions
				e.printStackTrace();
				return e.getMessage();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			HttpsURLConnection conn1 = null;
			try {
				// The second connection reaches OpenIP itself; certificates[0] is the server's own
				// certificate, which comes first in the chain.
				conn1 = (HttpsURLConnection) new URL(Constants.OpenIP).openConnection();
				conn1.connect();
				Certificate[] certificates = conn1.getServerCertificates();
				X509Certificate x509Certificate = (X509Certificate) certificates[0];
				String serverSslHash = extractPublicKeyHash(x509Certificate);
				serverSslHash = serverSslHash.trim();
				// When the two hashes differ, the SOAP call is skipped and a fixed message is
				// returned.
				if(serverSslHash.equals(Constants.sslHash.trim())){
					// Both branches send the same call; the CallGDNOS branch also resets
					// Constants.call to "GDNOS", so that value lasts for one request only.
					if(Constants.call.equals("CallGDNOS")){
						// The timeout is in milliseconds: 10000000 is about 2.8 hours here,
						// against 500000 (about 8.3 minutes) on the http path.
						HttpTransportSE ht=new HttpTransportSE(Constants.SERVER_URL,10000000);
						ht.call(Constants.NAME_SPACE+"ILdMobileService/" +methodName, soapEnvelope,hpList);
						Constants.call="GDNOS";
					}else {
						HttpTransportSE ht=new HttpTransportSE(Constants.SERVER_URL,10000000);
						ht.call(Constants.NAME_SPACE+"ILdMobileService/" +methodName, soapEnvelope,hpList);
					}
					Object response = soapEnvelope.getResponse();
					if (response != null) {
						if (response instanceof SoapObject) {
							// Values are joined with no separator, so properties "a" and "b" give
							// "ab".
							for (int i = 0, count = ((SoapObject) response).getPropertyCount(); i < count; i++) {
								result =result + ((SoapObject) response).getPropertyAsString(i);
							}
						} else if (response instanceof SoapPrimitive) {
							result=response.toString();
						}
					}
				}else{
					result="We're sorry, but we couldn't establish a secure connection to the server.\n" +
							" This may be due to a security issue.";
				}
			}catch(Exception ex){
				ex.getMessage();
				// Rethrown to the outer catch, which turns it into the returned text.
				throw ex;
			} finally {
				if (conn1 != null) {
					conn1.disconnect();
				}
			}
		}else{
			if(Constants.call.equals("CallGDNOS")){
				HttpTransportSE ht=new HttpTransportSE(Constants.SERVER_URL,500000);
				ht.call(Constants.NAME_SPACE+"ILdMobileService/" + methodName, soapEnvelope,hpList);
				Constants.call="GDNOS";
			}else {
				HttpTransportSE ht=new HttpTransportSE(Constants.SERVER_URL,500000);
				ht.call(Constants.NAME_SPACE+"ILdMobileService/" + methodName, soapEnvelope,hpList);
			}

			Object response = soapEnvelope.getResponse();
			if (response != null) {
				if (response instanceof SoapObject) {
					for (int i = 0, count = ((SoapObject) response).getPropertyCount(); i < count; i++) {
						result = result + ((SoapObject) response).getPropertyAsString(i);
					}

				} else if (response instanceof SoapPrimitive) {
					result = response.toString();
				}
			}
		}
		}catch(Exception ex){
			ex.getMessage();
			// A 500 error is returned with its raw message and a 413 error with a size hint; other
			// errors return the message, or toString when the message is null.
			if(ex.getMessage() != null && ex.getMessage().contains("HTTP request failed, HTTP status: 500")){
				result=ex.getMessage();
			}else if (ex.getMessage() != null && ex.getMessage().contains("HTTP request failed, HTTP status: 413")) {
				result = "Attachment selected is too large. Please select lower size Attachment.";
			}
			else {
				result = ex.getMessage() != null ? ex.getMessage() : ex.toString();
			}
		}
		return result;
	}
	/**
	 * Hashes the encoded public key with SHA-256 and returns it as "sha256/" plus Base64. Because
	 * only the key is hashed, a reissued certificate with the same key gives the same value. The
	 * Base64 part ends with a newline, which callers trim.
	 */
	private static String extractPublicKeyHash(X509Certificate certificate) throws CertificateException {
		try {
			byte[] publicKeyBytes = certificate.getPublicKey().getEncoded();
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] publicKeyHash = digest.digest(publicKeyBytes);

			// Convert the public key hash to a string representation
			return "sha256/" + Base64.encodeToString(publicKeyHash, Base64.DEFAULT);
		} catch (Exception e) {
			// Any failure is wrapped as a CertificateException, so callers handle a single
			// exception type.
			throw new CertificateException("Error extracting public key hash from certificate", e);
		}
	}
	/** Saves dark mode as the theme the screens start in. */
	public static void setDark_mode(Activity activity) {
		// This uses the "SharedPrefs" file, not the default preferences that setServerUrl writes.
		activity.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("isDarkMOdeOn", true).apply();
	}

	/** Saves light mode as the theme the screens start in. */
	public static void setLight_mode(Activity activity) {
		activity.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("isDarkMOdeOn", false).apply();
	}

	/**
	 * Builds a new Handler on the main looper and posts message 1 to it, so the dialog is built on
	 * the UI thread even when this is called from a worker thread. The dialog cannot be cancelled,
	 * and the context must be able to host a dialog, such as an Activity.
	 */
	public static void  sessionAlert(final Context context){
		try{
			hlr=new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msgs1)
				{
					try{

						if (msgs1.what == 1) {
							final AlertDialog alertbox = new AlertDialog.Builder(context)
									.create();
							alertbox.setTitle("Alert");
							alertbox.setCancelable(false);
							alertbox.setMessage("Session Expired, Please Re-login");
							alertbox.setIcon(R.drawable.spam);
							alertbox.setButton("OK",
									new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog,
															int which) {

											// OK starts the login screen without intent flags, so
											// the screens behind it stay in the back stack.
											Intent ahome = new Intent(context, New_LD_Login_Screen.class);
											context.startActivity(ahome);
										}
									});

							alertbox.show();

						}

					}catch(Exception ex){ex.getMessage();}

					// Passes every message on to the base Handler, including messages other than
					// 1, which show nothing here.
					super.handleMessage(msgs1);

				}
			};
			Message msg = new Message();
			msg.what = 1;
			hlr.sendMessage(msg);


		}catch(Exception ex){
			ex.getMessage();
		}
	}

	/**
	 * Sends one request (.NET style, as callWebService) and gives back the reply element, whose
	 * property methodName+"Result" holds the reply text; null when the call fails. The device id
	 * and session id travel as header properties next to the AuthorizationKey.
	 */
	public static SoapObject callSoapService(PropertyInfo[] params, String methodName, String imei, String sessionId) {
		// Uses a 60-second timeout.
		return soapService(params, methodName, imei, sessionId, 60000);
	}

	/** callSoapService for uploads, with a longer timeout. */
	public static SoapObject uploadSoapService(PropertyInfo[] params, String methodName, String imei, String sessionId) {
		// The timeout is 500000 ms, about 8.3 minutes.
		return soapService(params, methodName, imei, sessionId, 500000);
	}

	/**
	 * Builds the request like callWebService, adds the device and session headers, and returns
	 * bodyIn, the reply element, without flattening it to text. Any exception gives null, so
	 * callers must check for null.
	 */
	private static SoapObject soapService(PropertyInfo[] params, String methodName, String imei, String sessionId, int timeout) {
		try {
			SoapObject request = new SoapObject(Constants.NAME_SPACE, methodName);
			for (int i = 0; i < params.length; i++) {
				request.addProperty(params[i]);
			}
			List<HeaderProperty> hpList = new ArrayList<HeaderProperty>();
			hpList.add(new HeaderProperty("AuthorizationKey", Constants.mmlogintknmm));
			hpList.add(new HeaderProperty("IMEI", imei));
			hpList.add(new HeaderProperty("SessionId", sessionId));
			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(request);
			HttpTransportSE ht = new HttpTransportSE(Constants.SERVER_URL, timeout);
			ht.call(Constants.NAME_SPACE + "ILdMobileService/" + methodName, soapEnvelope, hpList);
			// Anything in bodyIn other than a SoapObject gives null.
			return soapEnvelope.bodyIn instanceof SoapObject ? (SoapObject) soapEnvelope.bodyIn : null;
		} catch (Exception ex) {
			ex.getMessage();
			return null;
		}
	}

	/** A short toast with this text. */
	public static void showToast(String msg, Context context) {
		android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
	}

	/** Ends the session on this device: back to the login screen, with the screens above it closed. */
	public static void LogOut(Activity activity) {
		Intent login = new Intent(activity, New_LD_Login_Screen.class);
		// CLEAR_TOP closes the screens above an existing login screen, and finish closes the
		// current screen even when it is not above that login screen.
		login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(login);
		activity.finish();
	}
	/**
	 * Shows msg in a centred popup of fixed 550 by 450 pixels with a close button; focusable lets
	 * it take key input such as back. Errors go to trackException.
	 */
	public static void showPopup(final Activity context, String msg) {

		try{
			LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			// With a non-null root, inflate attaches the layout to that root and returns the root;
			// with a null root it returns the new layout.
			View layout = layoutInflater.inflate(R.layout.popup_layout, viewGroup);
			final PopupWindow popup = new PopupWindow(context);
			popup.setContentView(layout);
			popup.setWidth(550);
			popup.setHeight(450);
			popup.setFocusable(true);
			TextView txtMessage = (TextView) layout.findViewById(R.id.txtPupMsg);
			txtMessage.setText(msg);

			popup.showAtLocation(layout, Gravity.CENTER, 0, 0);
			Button btnClosePopup = (Button) layout.findViewById(R.id.btnPupClose);
			btnClosePopup.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
				}
			});
		}catch(Exception ex){
			MyApplication.getInstance().trackException(ex);
		}

	}

	/**
	 * Package names of root-management apps, checked by checkRootFilesAndPackages.
	 */
	public static final String[] rootPackageNames = new String[] {
			"com.noshufou.android.su", "com.noshufou.android.su.elite",
			"eu.chainfire.supersu", "com.koushikdutta.superuser",
			"com.thirdparty.superuser", "com.yellowes.su", "com.topjohnwu.magisk",
			"com.kingroot.kinguser", "com.kingo.root",
			"com.smedialink.oneclickroot", "com.zhiqupk.root.global",
			"com.alephzain.framaroot" };

	/**
	 * File paths of su binaries, checked by checkSUPaths.
	 */
	public static final String[] rootBinaryPaths = new String[] { "/system/bin/su",
			"/system/xbin/su", "/sbin/su", "/system/su",
			"/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup",
			"/system/xbin/mu" };

	/**
	 * Returns true as soon as one listed package is installed; only package names are checked
	 * here.
	 */
	public static boolean checkRootFilesAndPackages(Context ctx) {

		boolean result = false;
		for (String packageName : rootPackageNames) {

			if (isPackageInstalled(packageName, ctx)) {
				result = true;
                break;
			}
		}
		return result;
	}

	private static boolean isPackageInstalled(String packagename, Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// exception is the not-installed signal.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Checks every path without stopping early and returns true if any of them exists.
	 */
	public static boolean checkSUPaths() {
		boolean result = false;
		for (String string : rootBinaryPaths) {
			if (new File(string).exists()) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Converts the given node list to an array.
	 */
	public static Node[] convertToArray(NodeList nodeList) {
		// Copies the nodes present at call time, so later changes to a live NodeList do not reach
		// the array; an empty list gives a zero-length array.
		Node[] nodes = new Node[nodeList.getLength()];
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = nodeList.item(i);
		}
		return nodes;
	}


	/** An "Alert" dialog with the message and OK. */
	public static void alertMsg(String message, Context context) {
		// Uses MyAlertDialogTheme; OK only dismisses the dialog.
		AlertDialog alert = new AlertDialog.Builder(context, com.obtanex.drawerwithswipetabs.R.style.MyAlertDialogTheme).create();
		alert.setTitle("Alert");
		alert.setMessage(message);
		alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> dialog.dismiss());
		alert.show();
	}

	public static void showMessage(Activity activity, String message) {
		// Same as alertMsg, with the arguments in the other order.
		alertMsg(message, activity);
	}
}
