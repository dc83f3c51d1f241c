/*
 * Shows a list of stock holdings parsed from a '~'-separated string held in Constants.ConRak, and
 * sends a SOAP call named OptionHistory each time the fragment resumes. onCreateView starts a
 * worker thread that takes one field of that string, parses its JSON "GT" array into StockM rows
 * in testMethod, and then signals a main-thread handler. That handler binds the rows to the list
 * through CustAdaStockM. Tapping a row opens a dialog with that row's values and with totals
 * recomputed over all rows. The worker and the main thread share lstStock, the totals and one
 * progress bar, which both the load and the OptionHistory call hide when they end.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaStockM;
import com.obtanex.CustAdapter.StockM;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own list click listener; onCreateView registers it on lstView.
 */
public class StockDetail extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Holds the JSON text last passed to testMethod: field 5 of Constants.ConRak, or field 1 after
	 * getZipStream on the refresh path.
	 */
	public String res;
	/**
	 * Sum of POA, logical and collateral stock over every row of the latest parse, reset to 0 at
	 * its start. For example, rows (10, 5, 2) and (3, 0, 0) give 20.
	 */
	public Double totalStock=0.0;
	/**
	 * This field, logicalStockTotal and collateralTotal hold only the current row's value during a
	 * parse. Each row overwrites them; they are not sums.
	 */
	public Double poaStockTotal;
	public Double logicalStockTotal;
	public Double collateralTotal;
	/**
	 * This field and totalPoaStock add up across rows and are reset at the start of each parse.
	 */
	public Double marketValueTotal=0.0;
	public Double totalPoaStock;
	public ListView lstView=null;
	public ProgressBar prgBar;
	public View rootView;
	/**
	 * Assigned only at the end of onCreateView, after the worker starts. testMethod reaches it
	 * through a main-looper post, which cannot run until onCreateView has returned.
	 */
	public Handler handler=null;
	public CustAdaStockM objAdapterStockM;
	/**
	 * rateformat and format round to two decimals, using DecimalFormat's default half-even mode,
	 * and hairCutFormat rounds to four. format also parses the stored strings back in onItemClick.
	 */
	public final DecimalFormat rateformat = new DecimalFormat("0.00");
	public final DecimalFormat format = new DecimalFormat("0.00");
	public final DecimalFormat hairCutFormat = new DecimalFormat("0.0000");
	/**
	 * Replaced by a new list on every parse that gets past the "GT" lookup. The adapter and
	 * onItemClick both index it by list position.
	 */
	public ArrayList lstStock;
	public TextView lblMarq;
	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.rak_stock_main,container,false);
		lstView=(ListView)rootView.findViewById(R.id.lstRakStockMrgn);
		prgBar=(ProgressBar)rootView.findViewById(R.id.RSTpgBarMenu);
		prgBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
		prgBar.setVisibility(View.VISIBLE);
		lstView.setOnItemClickListener(this);
		lblMarq= (TextView) rootView.findViewById(R.id.lblmarquee);
		lblMarq.setVisibility(View.GONE);
		// Selection is what lets a marquee-ellipsized TextView scroll. The empty-result branch
		// selects the label again when it shows it.
		lblMarq.setSelected(true);
		try{

			// Does the parse off the main thread. Every view change inside it is posted to the
			// main looper.
			Thread threadStkDeatail=new Thread(new Runnable() {
				public void run() {
					String tmStcok;
					String stock = Constants.ConRak;
					// On the "Clear" path, Refresh is set to "Done" so the next load skips this
					// branch. Field 1 is then parsed on the main thread 500 ms later.
					if(Constants.Refresh.equals("Clear")){
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								prgBar.setVisibility(View.VISIBLE);
								Constants.Refresh="Done";
								// A limit of -1 keeps trailing empty fields, so the indexes stay
								// fixed. The string must still have at least six '~'-separated
								// fields, because index 5 is read below.
								String[] sample2 = stock.split("\\~", -1);
								String r = sample2[1].toString();
								res = AndroidUtils.getZipStream(r);
								// Both this main-thread call and the worker's own call below may
								// run. testMethod is synchronized on the same Runnable, so the two
								// never interleave, and the later one leaves its rows in lstStock.
								testMethod(res);
							}
						}, 500);
					}
					  /*marquee*/
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							lblMarq.setVisibility(View.GONE);
							lblMarq.setVisibility(View.INVISIBLE);
						}
					}, 500);
					/*endmarquee*/
					String[] sample2 = stock.split("\\~", -1);
					// Field 5 holds either the stock JSON or the literal text "No Internet", which
					// is checked next.
					String r = sample2[5].toString();

					tmStcok=r;

					res=tmStcok;
					if(res.equals("No Internet")){
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getActivity(), "Check Internet Connection ", Toast.LENGTH_LONG).show();
								prgBar.setVisibility(View.INVISIBLE);
							}
						}, 1000);
					}else{
						// This call runs on the worker thread.
						testMethod(res);
					}
				}

				// Parses the "GT" rows into lstStock and recomputes the running totals
				private synchronized void testMethod(String tmStcok) {
					try {
						// Resetting every total here keeps a second parse, as on the refresh path,
						// from adding onto the first.
						collateralTotal=0.0;
						logicalStockTotal=0.0;
						poaStockTotal=0.0;
						marketValueTotal=0.0;
						totalPoaStock=0.0;
						totalStock=0.0;
						JSONObject json = new JSONObject(tmStcok);
						// getJSONArray throws if "GT" is missing or is not an array. That happens
						// before lstStock is replaced, so the old list stays and the catch hides
						// the spinner.
						JSONArray m_jArry = json.getJSONArray("GT");
						lstStock =new ArrayList();

						// An empty array shows the marquee label and hides the spinner. The
						// handler gets no message, so the list's adapter is left unchanged.
						if(m_jArry.length()==0){
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									lblMarq.setSelected(true);
									lblMarq.setVisibility(View.VISIBLE);
									prgBar.setVisibility(View.INVISIBLE);

								}
							}, 1000);
						}
						else{
							for (int i = 0; i <m_jArry.length(); i++) {
								StockM objstock=new StockM();
								JSONObject jo_inside = m_jArry.getJSONObject(i);
								// Sets the same constant text on every row.
								Constants.scripName="CSCRIPNAME";
								objstock.setScripName(jo_inside.getString("ISIN_x0020_Code"));
								objstock.setTotal(jo_inside.getString("Total_x0020_Stock"));

								poaStockTotal=Double.parseDouble(jo_inside.getString("Poa_x0020_Stock"));
								String strPoaVal= jo_inside.getString("Poa_x0020_Valuation");
								// getString returns the text "null" for a JSON null, so that text
								// selects the zero valuation.
								if(strPoaVal==null||jo_inside.getString("Poa_x0020_Valuation").equals("null")){
									objstock.setStkValn("0");
								}
								else{
									objstock.setStkValn(jo_inside.getString("Poa_x0020_Valuation"));
									Double PoaValuation=Double.parseDouble(jo_inside.getString("Poa_x0020_Valuation"));
								}

								if(jo_inside.getString("Bse_x0020_Rate").equals("null")){
									objstock.setBseRt("0.000");
								}
								else{
									// Multiplying by 100 and dividing by 100 leaves the value as
									// it was, so only the formatting rounds it: 123.456 becomes
									// "123.46". A null rate gives the literal "0.000".
									Double BseRt= (Double.parseDouble(jo_inside.getString("Bse_x0020_Rate"))* 100 / 100);
									objstock.setBseRt(rateformat.format(BseRt).toString());
								}

								if(jo_inside.getString("Nse_x0020_Rate").equals("null")){
									objstock.setNseRt("0.000");
								}
								else{
									Double NseRt= (Double.parseDouble(jo_inside.getString("Nse_x0020_Rate"))* 100 / 100);
									objstock.setNseRt(rateformat.format(NseRt).toString());
								}

								Double tempunit = Double.parseDouble(jo_inside.getString("Total_x0020_Stock" ));
								// Receives totalStock before this row is added, so it is the sum
								// of the earlier rows. With a first row of (10, 5, 2), the first
								// row stores "0.0" and the second stores "17.0".
								objstock.settotalstk(totalStock.toString());
								objstock.setSMDetail(jo_inside.getString("CSCRIPNAME"));

								// The value is trimmed before parsing. Any non-numeric text throws
								// NumberFormatException and ends the whole parse in the catch
								// below.
								objstock.setLogStk(format.format(Double.parseDouble(jo_inside.getString("Logical_x0020_Stock").trim())));
								logicalStockTotal=Double.parseDouble(jo_inside.getString("Logical_x0020_Stock"));
								objstock.setCollaStk(format.format(Double.parseDouble(jo_inside.getString("Collateral").trim())));
								collateralTotal=Double.parseDouble(jo_inside.getString("Collateral"));
								objstock.setPoaStk(format.format(Double.parseDouble(jo_inside.getString("Poa_x0020_Stock").trim())));
								objstock.setBseMTime(jo_inside.getString("Bse_x0020_ModDate"));
								objstock.setNseMTime(jo_inside.getString("Nse_x0020_ModDate"));
								objstock.settotalpoastk(jo_inside.getString("Poa_x0020_Valuation"));
								objstock.settotalstkval(jo_inside.getString("Poa_x0020_Valuation"));
								objstock.setMkVal(format.format(Double.parseDouble(jo_inside.getString("Market_x0020_Value").trim())));
								marketValueTotal=Double.parseDouble(jo_inside.getString("Market_x0020_Value"))+marketValueTotal;
								// Adds this row's three stock values to the running sum. For
								// example, 17 plus the row (3, 0, 0) gives 20.
								totalStock=totalStock+poaStockTotal+logicalStockTotal+collateralTotal;
								rateformat.format(marketValueTotal);
								totalPoaStock=poaStockTotal+totalPoaStock;
								// Each optional field below follows the same pattern: a missing
								// key, empty text or "null" gives a zero string, and anything else
								// is parsed and formatted. The equals(null) test is always false
								// for a String.
								if(jo_inside.has("HairCut")){
									if(jo_inside.getString("HairCut").equals("")
											||jo_inside.getString("HairCut").equals("null")
											||jo_inside.getString("HairCut").equals(null)){
										objstock.setHairCut("0.0000");
									}else{
										objstock.setHairCut(hairCutFormat.format(Double.parseDouble(jo_inside.getString("HairCut").trim())));
									}
								}else{
									objstock.setHairCut("0.0000");
								}
								if(jo_inside.has("Logical_x0020_Valuation")){
									if(jo_inside.getString("Logical_x0020_Valuation").equals("")
											||jo_inside.getString("Logical_x0020_Valuation").equals("null")
											||jo_inside.getString("Logical_x0020_Valuation").equals(null)){
										objstock.setLogicalValuation("0.00");
									}else{
										objstock.setLogicalValuation(format.format(Double.parseDouble(jo_inside.getString("Logical_x0020_Valuation").trim())));
									}
								}else{
									objstock.setLogicalValuation("0.00");
								}
								if(jo_inside.has("CollateralValuation")){
									if(jo_inside.getString("CollateralValuation").equals("")
											||jo_inside.getString("CollateralValuation").equals("null")
											||jo_inside.getString("CollateralValuation").equals(null)){
										objstock.setCollateralValuation("0.00");
									}else{
										objstock.setCollateralValuation(format.format(Double.parseDouble(jo_inside.getString("CollateralValuation").trim())));
									}
								}else{
									objstock.setCollateralValuation("0.00");
								}

								if(jo_inside.has("Opening Value")){
									if(jo_inside.getString("Opening Value").equals("")
											||jo_inside.getString("Opening Value").equals("null")
											||jo_inside.getString("Opening Value").equals(null)){
										objstock.setOpeningValuation("0.00");
									}else{
										objstock.setOpeningValuation(format.format(Double.parseDouble(jo_inside.getString("Opening Value").trim())));
									}
								}else{
									objstock.setOpeningValuation("0.00");
								}

								if(jo_inside.has("Opening Value WH")){
									if(jo_inside.getString("Opening Value WH").equals("")
											||jo_inside.getString("Opening Value WH").equals("null")
											||jo_inside.getString("Opening Value WH").equals(null)){
										objstock.setOpeningValWH("0.00");
									}else{
										objstock.setOpeningValWH(format.format(Double.parseDouble(jo_inside.getString("Opening Value WH").trim())));
									}
								}else{
									objstock.setOpeningValWH("0.00");
								}

								if(jo_inside.has("Market Value WH")){
									if(jo_inside.getString("Market Value WH").equals("")
											||jo_inside.getString("Market Value WH").equals("null")
											||jo_inside.getString("Market Value WH").equals(null)){
										objstock.setMarketValWH("0.00");
									}else{
										objstock.setMarketValWH(format.format(Double.parseDouble(jo_inside.getString("Market Value WH").trim())));
									}
								}else{
									objstock.setMarketValWH("0.00");
								}

								// Whatever this block sets is replaced by the next block, so the
								// series shown is decided there.
								if(jo_inside.has("CSCRIPSERIES")){
									if(jo_inside.getString("CSCRIPSERIES").equals("")
											&&jo_inside.getString("CSCRIPSERIES").equals("null")
											&&jo_inside.getString("CSCRIPSERIES").equals(null)){
										objstock.setScripSeries("0.00");
									}else{
										objstock.setScripSeries(jo_inside.getString("CSCRIPSERIES").trim());
									}
								}else{
									objstock.setScripSeries("0.00");
								}

								// A present, non-blank series is stored untrimmed unless it is
								// "null". Every other case stores an empty string.
								if(jo_inside.has("CSCRIPSERIES")&& !jo_inside.getString("CSCRIPSERIES").trim().equals("")){
									if(jo_inside.getString("CSCRIPSERIES").trim().equals("")||jo_inside.getString("CSCRIPSERIES").equals("null")){
										objstock.setScripSeries("");
									}else{
										objstock.setScripSeries(jo_inside.getString("CSCRIPSERIES"));
									}
								}else{
									objstock.setScripSeries("");
								}

								if(jo_inside.has("Poa_x0020_Valuation")){
									if(jo_inside.getString("Poa_x0020_Valuation").equals("")
											||jo_inside.getString("Poa_x0020_Valuation").equals("null")
											||jo_inside.getString("Poa_x0020_Valuation").equals(null)){
										objstock.setPoaValuation("0.00");
									}else{
										objstock.setPoaValuation(format.format(Double.parseDouble(jo_inside.getString("Poa_x0020_Valuation").trim())));
									}
								}else{
									objstock.setPoaValuation("0.00");
								}


								// Rows keep the order of the "GT" array, which is the order the
								// list and onItemClick use.
								lstStock.add(objstock);
							}
							// Posting to the main looper before sending the message means the
							// message is sent only once onCreateView has assigned handler.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									handler.sendEmptyMessage(1);
								}
							});
						}
					}catch(Exception ex){
						// A missing required key or a bad number ends the loop here. The partly
						// filled lstStock is never sent to the handler, so the list keeps its
						// previous adapter.
						MyApplication.getInstance().trackException(ex);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {

								prgBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
						Log.d("", ex.getMessage());
					}
				}
			});

			threadStkDeatail.start();
		}
		catch (Exception ex)
		{
			ex.getMessage();
			MyApplication.getInstance().trackException(ex);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					prgBar.setVisibility(View.INVISIBLE);
				}
			}, 100);
		}
		// Created on the main thread with no Looper argument, so it is bound to the main looper
		// and handleMessage can touch views.
		handler= new Handler()
		{
			public void handleMessage(Message msg){
				if(msg.what==1){
					try {
						// A new adapter is built on each message, wrapping the lstStock current at
						// that moment.
						objAdapterStockM = new CustAdaStockM(getActivity(),lstStock);
						lstView.setAdapter(objAdapterStockM);
						prgBar.setVisibility(View.INVISIBLE);
					} catch (Exception ex) {
						MyApplication.getInstance().trackException(ex);
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {

								prgBar.setVisibility(View.INVISIBLE);
							}
						}, 100);
					}}}
		};
		return rootView;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		try{
			StockM objMo = (StockM)lstStock.get(position);
			// Tells the adapter which row to mark as selected before the dialog opens.
			objAdapterStockM.setSelectedIndex(position);
			Double TotalPoastk = 0.0;

			final Dialog Options=new Dialog(getContext(), R.style.Theme_Dialog);
			Options.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Options.setCancelable(true);
			Options.setContentView(R.layout.popup_rakshak_stockdetails_detailview);
			TextView logstock = (TextView)Options.findViewById(R.id.txtSMLogStk);
			TextView collastock = (TextView)Options.findViewById(R.id.txtSMCollaStk);
			TextView poastock = (TextView)Options.findViewById(R.id.txtSMPoaStk);
			TextView bsemodetime = (TextView)Options.findViewById(R.id.txtSMBseMdfTime);
			TextView nsemodetime = (TextView)Options.findViewById(R.id.txtSMNseMdfTime);
			TextView totalstk = (TextView)Options.findViewById(R.id.txtstk);
			TextView totalstkvalu = (TextView)Options.findViewById(R.id.txttotalstk);
			TextView totalstkval = (TextView)Options.findViewById(R.id.txttotalstkvalu);
			TextView smscrcd = (TextView)Options.findViewById(R.id.lblSMScrCd);
			TextView smtotal = (TextView)Options.findViewById(R.id.lblSMTotal);
			TextView smstkval = (TextView)Options.findViewById(R.id.lblSMStkValn);
			TextView smbsert = (TextView)Options.findViewById(R.id.lblSMBseRt);
			TextView smnsert = (TextView)Options.findViewById(R.id.lblSMNseRt);
			TextView smdetail = (TextView)Options.findViewById(R.id.SMDetail);

			TextView tvPoaValuation=(TextView) Options.findViewById(R.id.txtPoaValuation);
			TextView tvLogicalVal=(TextView) Options.findViewById(R.id.txtLogicalVal);
			TextView tvCollVal=(TextView) Options.findViewById(R.id.txtCollVal);
			TextView tvOpenVal=(TextView) Options.findViewById(R.id.txtOpeningVal);
			TextView tvOpenValWH=(TextView) Options.findViewById(R.id.txtOpeningValWH);
			TextView tvMktValWH=(TextView) Options.findViewById(R.id.txtMkValWH);
			TextView tvScripSeries=(TextView) Options.findViewById(R.id.txtScripSeries);
			TextView tvHairCut=(TextView) Options.findViewById(R.id.txtHairCut);

			Double PoaStkval=0.0;
			tvPoaValuation.setText(" : "+objMo.getPoaValuation());
			tvLogicalVal.setText(" : "+objMo.getLogicalValuation());
			tvCollVal.setText(" : "+objMo.getCollateralValuation());
			tvOpenVal.setText(" : "+objMo.getOpeningValuation());
			tvOpenValWH.setText(" : "+objMo.getOpeningValWH());
			tvMktValWH.setText(" : "+objMo.getMarketValWH());
			tvScripSeries.setText(" : "+objMo.getScripSeries());
			tvHairCut.setText(" : "+objMo.getHairCut());

			logstock.setText(" : "+objMo.getLogStk());
			collastock.setText(" : "+objMo.getCollaStk());
			poastock.setText(" : "+objMo.getPoaStk());
			// Only characters from index 11 on are shown, and shorter values show nothing. A
			// 19-character value shows its last 8 characters.
			if(objMo.getBseMTime().length()>11){
				bsemodetime.setText(" : "+objMo.getBseMTime().substring(11));
			}else{
				bsemodetime.setText(" : ");
			}
			if(objMo.getNseMTime().length()>11){
				nsemodetime.setText(" : "+objMo.getNseMTime().substring(11));
			}else{
				nsemodetime.setText(" : ");
			}
			// Shows the grand total kept by the parse, rounded to two decimals.
			totalstk.setText(" : "+rateformat.format(totalStock));
			// Sums each row's already-rounded two-decimal strings, so these totals can differ
			// slightly from totalStock. Rows (10, 5, 2) and (3, 0, 0) give PoaStkval 13 and
			// TotalPoastk 20.
			for(int i=0;i<lstStock.size();i++){
				PoaStkval=PoaStkval+format.parse(((StockM)lstStock.get(i)).getPoaStk()).doubleValue();//Poa Stock
				TotalPoastk= TotalPoastk+format.parse(((StockM)lstStock.get(i)).getPoaStk()).doubleValue()+format.parse(((StockM)lstStock.get(i)).getLogStk()).doubleValue()+format.parse(((StockM)lstStock.get(i)).getCollaStk()).doubleValue();//Total Poa
			}
			// PoaStkval goes to txttotalstkvalu and TotalPoastk goes to txttotalstk, both with
			// four decimals.
			totalstkval.setText(" : "+hairCutFormat.format(PoaStkval));
			totalstkvalu.setText(" : "+hairCutFormat.format(TotalPoastk));
			smscrcd.setText(objMo.getScripName());
			smtotal.setText(objMo.getTotal());
			smstkval.setText(objMo.getMkVal());
			smbsert.setText(objMo.getBseRt());
			smnsert.setText(objMo.getNseRt());
			smdetail.setText(objMo.getSMDetail());
			// The dialog is cancelable and has no title bar. It is shown only if every step above
			// succeeded.
			Options.show();
		}
		catch(Exception ex){
			// Any exception here, such as a string format.parse cannot read, skips the dialog
			// entirely.
			MyApplication.getInstance().trackException(ex);
			Log.d("", ex.getMessage());
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// The ten parameters are rebuilt on every resume, so OptionHistory is sent each time the
		// fragment comes back to the foreground.
		PropertyInfo CompanyId=new PropertyInfo();
		PropertyInfo LoginId=new PropertyInfo();
		PropertyInfo MenuLevel=new PropertyInfo();
		PropertyInfo MenuName=new PropertyInfo();
		PropertyInfo UniqueId=new PropertyInfo();
		PropertyInfo InstID=new PropertyInfo();
		PropertyInfo ComputerName=new PropertyInfo();
		PropertyInfo Conn=new PropertyInfo();
		PropertyInfo FinYrs=new PropertyInfo();
		PropertyInfo BranchId=new PropertyInfo();
		CompanyId.setName("lcFirmnumber");
		CompanyId.setValue(Constants.ConLDFirmNum);
		LoginId.setName("cOperator");
		LoginId.setValue(Constants.LD_UID);
		MenuLevel.setName("cMenuLevelname");
		MenuLevel.setValue("Query Data");
		MenuName.setName("cMenuname");
		MenuName.setValue("Stock Detail Tab");
		UniqueId.setName("nAspuniqueid");
		UniqueId.setValue(0);
		InstID.setName("NACCESSEDFROM");
		InstID.setValue(5);
		ComputerName.setName("cLogincomputer");
		ComputerName.setValue("");
		Conn.setName("lcDataString");
		Conn.setValue(Constants.LD_ConStr);
		FinYrs.setName("lcFinancialYear");
		FinYrs.setValue(Constants.ConLDFinYrs);
		BranchId.setName("lcBranchId");
		BranchId.setValue(Constants.ConBranchId);
		// The parameters are passed in this order with the method name to
		// AndroidUtils.callWebService.
		initiateSerViceCall1("OptionHistory", new PropertyInfo[]{CompanyId,LoginId,MenuLevel,MenuName,UniqueId,InstID,ComputerName,Conn,FinYrs,BranchId});
	}

	private void initiateSerViceCall1(final String methodName, final PropertyInfo[] properties)
	{
		// Called from onResume on the main thread, so the view is changed directly here. The
		// worker below has to post its view changes instead.
		prgBar.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				String s;
				try
				{
					s = AndroidUtils.callWebService(methodName, properties);
					// A reply starting with this session-expired text goes to
					// AndroidUtils.sessionAlert, and fileHandler is not called.
					if(s.startsWith("01~Session Expired, Please Re-login")){
						AndroidUtils.sessionAlert(getContext());
					}
					else{
						Message message = new Message();
						message.obj = s;
						// Runs on the worker thread, so fileHandler posts every view change to the
						// main looper.
						fileHandler(s);
					}
				}
				catch (Exception ex) {
					// A failed call shows a toast and hides the shared progress bar.
					MyApplication.getInstance().trackException(ex);
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						public void run()
						{
							Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
							prgBar.setVisibility(View.INVISIBLE);
						}
					}, 10);
				}
			}
		});
		thread.start();
	}
	private void fileHandler(final String optionTemp){
		try{
			// Any response starting with "99" counts as success and only hides the progress
			// bar. Anything else shows a failure toast.
			if(optionTemp.startsWith("99")){
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run()
					{
						prgBar.setVisibility(View.INVISIBLE);
					}
				}, 10);

			}
			else{
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					public void run()
					{
						Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
						prgBar.setVisibility(View.INVISIBLE);
					}
				}, 10);
			}
		}
		catch(Exception ex){
			// If the reply cannot be inspected, the spinner is still hidden so it does not stay on
			// screen.
			ex.getMessage();
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run()
				{
					prgBar.setVisibility(View.INVISIBLE);
				}
			}, 10);
		}
	}
}
