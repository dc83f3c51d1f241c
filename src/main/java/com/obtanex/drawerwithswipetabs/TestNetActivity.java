/*
 * Builds a query URL from a fixed set of parameters in onCreate, then fetches it on a worker
 * thread. getResponse reads the reply body line by line and posts it to the text view on the main
 * thread after 50 ms. On a read failure it instead posts a dialog showing the exception message.
 * fetchResponse wraps getResponse and rethrows any throwable without a checked declaration.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class TestNetActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before the worker thread starts, so the posted runnables find it set.
     */
    public TextView responseView;

    /**
     * Parses the base and appends each map entry as an encoded query parameter; HashMap iteration
     * order is unspecified, so parameter order in the URL is not fixed, and an empty map adds
     * none.
     */
    private Uri buildURI(String baseURL, Map<String, String> params) {
        Uri uri = Uri.parse(baseURL);

        Uri.Builder builder = uri.buildUpon();

        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        return builder.build();
    }

    private void getResponse(URL url) throws IOException {
        URLConnection connection = null;

        try {
            connection = url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Both limits are 15000 ms, i.e. 15 s to connect and 15 s per read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any exception from these calls is caught and discarded, so execution always goes on
            // to the read below.
            connection.connect();
        } catch (Exception e) {
            e.getMessage();
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            StringBuilder jsonBuilder = new StringBuilder();

            // Each line gets "\n" appended, so a two-line body "a", "b" becomes "a\nb\n", and an
            // empty body gives "".
            for (String line; (line = reader.readLine()) != null; ) {
                jsonBuilder.append(line + "\n");
            }

            reader.close();

            // Kept final so the runnable below can capture it.
            final String response = jsonBuilder.toString();

            // views may only be touched from the main thread
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {

                        @Override
                        public void run() {
                            responseView.setText(response);
                            System.out.println("JSON: " + response);
                        }
                    },
                    50);
        }
        catch (IOException e) {
            // The failure case also posts to the main looper after 50 ms, since the dialog is a
            // view too; it is built with the text "Connection Failure" and the exception's
            // message.
            e.printStackTrace();
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                      new Runnable() {

                          @Override
                          public void run() {
                              AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(TestNetActivity.this), false, "Connection Failure");

                              dialog.setMessage(e.getMessage());

                              dialog.setIcon(R.drawable.spam);
                              // The listener does nothing itself; pressing the button relies on
                              // the dialog's default dismissal.
                              dialog.setButton("Ok", new DialogInterface.OnClickListener(){
                                  public void onClick(DialogInterface dialog, int which) {

                                  }
                              });

                              dialog.show();
                          }
                      },
                      50);
        }
        finally {
            // Runs on success as well, after the explicit close above; errors from closing are
            // ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Static entry point used by the worker thread; any Throwable from getResponse, checked or
     * not, is rethrown unchanged, so callers need no throws clause.
     */
    public static void fetchResponse(TestNetActivity activity, URL url) {
        try {
            activity.getResponse(url);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is; the method never
        // returns normally, and its RuntimeException return type lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }

    /*
    allows network calls on the main thread, otherwise a NetworkOnMainThreadException is thrown
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_net);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        responseView = findViewById(R.id.jsonResponse);

        // Every value is a fixed string; entries with empty values are still appended as
        // parameters.
        HashMap<String, String> hm = new HashMap<String, String>();

        hm.put("lcFirmNumber", "MAG-000001");
        hm.put("lcUserName", "demo_user");
        hm.put("lcPassword", "YOUR_PASSWORD");
        hm.put("lcDataString", "192.168.0.200/mag1213");
        hm.put("lcFinancialYear", "2012-2013");
        hm.put("lcExtension", "");
        hm.put("lcDatadirectory", "");
        hm.put("lndatasessionid", "0");

        hm.put("lcBranchId", "TH.O.");
        hm.put("lcIpaddress", "");
        hm.put("lnCloudcomputing", "0");

        hm.put("lnEntireExchange", "1");
        hm.put("lcExchangeCode", "");
        hm.put("lnEntireBookType", "1");
        hm.put("lcBookTypeCode", "");

        hm.put("lnStartSettlement", "1");
        hm.put("lnEndSettlement", "9999999");
        hm.put("lcStartDate", "01/04/2012");
        hm.put("lcEndDate", "31/03/2020");
        hm.put("lnEntireProduct", "1");
        hm.put("lcProductFilter", "");
        hm.put("lcLoginDate", "03/08/2019");
        hm.put("lcTransactionType", "All");
        hm.put("lcReportLevel", "Exchange Level");
        hm.put("lcMenuName", "Brokerage Details");

        String baseURL = "http://backoffice.example/LdMobileBOService/LdMobileBOService.svc/xmlldsificall/getBrokerageDetails?";

        Uri uri = buildURI(baseURL, hm);

        // Kept final so the worker thread can build a URL from it.
        final String urlString = uri.toString();

        // need network op off the main thread, so using a thread

        new Thread(new Runnable() {

            @Override
            public void run(){
                try {
                    final URL url = new URL(urlString);

                    // A throwable other than the IOExceptions caught below leaves run uncaught and
                    // ends this thread.
                    TestNetActivity.fetchResponse(TestNetActivity.this, url);
                }
                catch(MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
