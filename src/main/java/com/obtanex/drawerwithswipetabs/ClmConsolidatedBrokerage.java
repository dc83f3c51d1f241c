/*
 * Shows a consolidated brokerage list. A background thread reads a JSON string held in Constants
 * and turns each element of its "GT" array into a ClmConsolidatedGetSet, with trimmed text fields
 * and two-decimal numeric fields, collected in the static BrockArr. It then sends message 1 to a
 * handler bound to the main thread, which builds the adapter from BrockArr and attaches it to the
 * list. Tapping a row opens a dialog filled from the BrockArr entry at that position. If the
 * string is empty or the array has no elements, no adapter is set and only the marquee label's
 * visibility changes.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.ClmConsolidatedGetSet;
import com.obtanex.CustAdapter.CustAdaConsolidatedBrokerage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmConsolidatedBrokerage extends Fragment implements
		AdapterView.OnItemClickListener {
	public ListView listView;
	public CustAdaConsolidatedBrokerage adapter;
	public View rootView;
	/**
	 * Static, so every instance shares it, and each parse replaces it with a new list. onItemClick
	 * indexes it by row position, which works because the adapter is built from this same list in
	 * the same order.
	 */
	public static List<ClmConsolidatedGetSet> BrockArr;
	/**
	 * Assigned in onCreateView before the worker thread starts, because jsonParsing sends its
	 * completion message through this field.
	 */
	public Handler handler = null;
	public TextView marqueeLabel;
	/**
	 * The pattern always gives two decimals, e.g. 7 becomes "7.00" and 3.14159 becomes "3.14".
	 */
	public final DecimalFormat formatter1 = new DecimalFormat("0.00");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.clm_consolidated_brokerage,
				container, false);
		listView = (ListView) rootView.findViewById(R.id.lstJobing);
		listView.setOnItemClickListener(this);
		// The label starts hidden and only becomes visible when the parsed array turns out empty.
		// Selecting it is what lets a marquee-ellipsized TextView scroll.
		marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
		marqueeLabel.setVisibility(View.GONE);
		marqueeLabel.setSelected(true);

		// Reading and parsing run off the main thread. Every view change is sent back to the main
		// looper, either as a posted Runnable or as message 1 on handler.
		Thread t = new Thread() {
			public void run() {
				try {
					String details = Constants.ClmConsolidatedBrokerageDetails;
					// With an empty string nothing is parsed and no adapter is ever set. After 500
					// ms the label ends up INVISIBLE, because the second visibility call wins.
					if (details.equals("")) {
						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								marqueeLabel.setVisibility(View.GONE);
								marqueeLabel.setVisibility(View.INVISIBLE);

							}
						}, 500);

					} else {
						jsonParsing(details);

					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		};
		// A Handler built without a Looper binds to the current thread's looper, which is the main
		// thread here because onCreateView runs there. So adapter creation and setAdapter happen
		// on the UI thread. It is assigned before t.start() so that jsonParsing never finds the
		// field null.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Message 1 is sent only after BrockArr has been filled, so the adapter sees the
				// complete list.
				if (msg.what == 1) {
					try {
						adapter = new CustAdaConsolidatedBrokerage(
								getActivity(), BrockArr);
						listView.setAdapter(adapter);

					} catch (Exception e) {

						Handler handler = new Handler(Looper.getMainLooper());
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {

							}
						}, 100);
					}

				}
			}
		};
		t.start();

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		try {
			Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.popup_clmconsolidatedbrok);

			TextView txtScripCode = (TextView) dialog
					.findViewById(R.id.txtScripCode);
			TextView txtStartRs = (TextView) dialog
					.findViewById(R.id.txtStartRs);
			TextView txtEndRs = (TextView) dialog.findViewById(R.id.txtEndRs);
			TextView txtScripName = (TextView) dialog
					.findViewById(R.id.txtScripName);

			TextView txtBrokRate = (TextView) dialog
					.findViewById(R.id.txtBrokRate);
			TextView txtBrokRs = (TextView) dialog.findViewById(R.id.txtBrokRs);

			TextView txtDaySqRate = (TextView) dialog
					.findViewById(R.id.txtDaySqRate);
			TextView txtDayBrokRs = (TextView) dialog
					.findViewById(R.id.txtDayBrokRs);

			TextView txtSqRate = (TextView) dialog.findViewById(R.id.txtSqRate);
			TextView txtSqBrokRs = (TextView) dialog
					.findViewById(R.id.txtSqBrokRs);

			TextView txtOpenPosRate = (TextView) dialog
					.findViewById(R.id.txtOpenPosRate);
			TextView txtOpenPosBrokRs = (TextView) dialog
					.findViewById(R.id.txtOpenPosBrokRs);

			TextView txtBrokMin = (TextView) dialog
					.findViewById(R.id.txtBrokMin);
			// Rows can only be clicked once the adapter has been set, so adapter is non-null here.
			// position indexes BrockArr directly because the list and the adapter share it.
			ClmConsolidatedGetSet Brocks = BrockArr.get(position);
			adapter.setSelectedIndex(position);

			// The code, the start and end amounts and the name are shown bare. The remaining
			// values get a " : " prefix so they read as label-value pairs in the popup layout.
			txtScripCode.setText(Brocks.getCSCRIPCODE());
			txtStartRs.setText(Brocks.getNSTARTRS());
			txtEndRs.setText(Brocks.getNENDRS());

			txtScripName.setText(Brocks.getCSCRIPNAME());
			txtBrokRate.setText(" : " + Brocks.getNBROKRATE());
			txtBrokRs.setText(" : " + Brocks.getCBROKRS());
			txtDaySqRate.setText(" : " + Brocks.getNDAYSQRATE());
			txtDayBrokRs.setText(" : " + Brocks.getCDAYBROKRS());
			txtSqRate.setText(" : " + Brocks.getNSQOFFRATE());
			txtSqBrokRs.setText(" : " + Brocks.getCSQBROKRS());
			txtOpenPosRate.setText(" : " + Brocks.getNOPENPOSRATE());
			txtOpenPosBrokRs.setText(" : " + Brocks.getCOPENBROKRS());
			txtBrokMin.setText(" : " + Brocks.getNBROKMIN());

			dialog.show();

		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * Fills BrockArr from the JSON text. Any exception stops parsing and is caught below, and no
	 * message is sent in that case.
	 */
	private void jsonParsing(String brockarr) {
		JSONArray ja;
		try {
			ClmConsolidatedGetSet Brock = null;
			JSONObject jsonRootObject1 = new JSONObject(brockarr);
			// getJSONArray throws if "GT" is missing or is not an array. That lands in the catch,
			// so nothing is displayed.
			ja = jsonRootObject1.getJSONArray("GT");
			BrockArr = new ArrayList<ClmConsolidatedGetSet>();

			// An empty array sends no message, so the list gets no adapter. After one second the
			// label is shown and selected so that its marquee text scrolls.
			if (ja.length() == 0) {
				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						marqueeLabel.setSelected(true);
						marqueeLabel.setVisibility(View.VISIBLE);

					}
				}, 1000);

			} else {
				for (int i = 0; i < ja.length(); i++) {
					Brock = new ClmConsolidatedGetSet();
					JSONObject jsonObject = ja.getJSONObject(i);

					// Each field follows the same rule. The key must exist, its value must be
					// non-blank after trimming, and it must not be the text "null", which is what
					// getString returns for a JSON null. Text fields are stored trimmed; otherwise
					// a single space is stored.
					if (jsonObject.has("CSCRIPCODE")
							&& (!jsonObject.getString("CSCRIPCODE").trim()
									.equals(""))
							&& !jsonObject.getString("CSCRIPCODE").equals(
									"null")
							&& !jsonObject.getString("CSCRIPCODE").equals(null)) {
						Brock.setCSCRIPCODE(jsonObject.getString("CSCRIPCODE")
								.trim());
					} else {
						Brock.setCSCRIPCODE(" ");
					}

					if (jsonObject.has("CSCRIPNAME")
							&& (!jsonObject.getString("CSCRIPNAME").trim()
									.equals(""))
							&& !jsonObject.getString("CSCRIPNAME").equals(
									"null")
							&& !jsonObject.getString("CSCRIPNAME").equals(null)) {
						Brock.setCSCRIPNAME(jsonObject.getString("CSCRIPNAME")
								.trim());
					} else {
						Brock.setCSCRIPNAME(" ");
					}

					if (jsonObject.has("NSTARTRS")
							&& (!jsonObject.getString("NSTARTRS").trim()
									.equals(""))
							&& !jsonObject.getString("NSTARTRS").equals("null")
							&& !jsonObject.getString("NSTARTRS").equals(null)) {

						// Numeric fields are parsed as doubles and reformatted, e.g. " 1234.5 "
						// becomes "1234.50"; missing values become "0.00". A non-numeric value
						// makes parseDouble throw, which ends the whole parse in the catch. Rows
						// built so far stay in BrockArr, but no message is sent.
						Brock.setNSTARTRS((formatter1.format(Double
								.parseDouble(jsonObject.getString("NSTARTRS")
										.trim()))));
					} else {
						Brock.setNSTARTRS("0.00");
					}

					if (jsonObject.has("NENDRS")
							&& (!jsonObject.getString("NENDRS").trim()
									.equals(""))
							&& !jsonObject.getString("NENDRS").equals("null")
							&& !jsonObject.getString("NENDRS").equals(null)) {
						Brock.setNENDRS((formatter1.format(Double
								.parseDouble(jsonObject.getString("NENDRS")
										.trim()))));
					} else {
						Brock.setNENDRS("0.00");
					}

					if (jsonObject.has("NENDRS")
							&& (!jsonObject.getString("NENDRS").trim()
									.equals(""))
							&& !jsonObject.getString("NENDRS").equals("null")
							&& !jsonObject.getString("NENDRS").equals(null)) {
						Brock.setNENDRS((formatter1.format(Double
								.parseDouble(jsonObject.getString("NENDRS")
										.trim()))));
					} else {
						Brock.setNENDRS("0.00");
					}

					if (jsonObject.has("NBROKRATE")
							&& (!jsonObject.getString("NBROKRATE").trim()
									.equals(""))
							&& !jsonObject.getString("NBROKRATE").equals(
									"null")
							&& !jsonObject.getString("NBROKRATE").equals(null)) {

						Brock.setNBROKRATE((formatter1.format(Double
								.parseDouble(jsonObject.getString("NBROKRATE")
										.trim()))));
					} else {
						Brock.setNBROKRATE("0.00");
					}

					if (jsonObject.has("CBROKRS")
							&& (!jsonObject.getString("CBROKRS").trim()
									.equals(""))
							&& !jsonObject.getString("CBROKRS").equals("null")
							&& !jsonObject.getString("CBROKRS").equals(null)) {
						// CBROKRS is kept as trimmed text rather than being formatted, so it is
						// shown exactly as received.
						Brock.setCBROKRS(jsonObject.getString("CBROKRS").trim());
					} else {
						Brock.setCBROKRS(" ");
					}

					if (jsonObject.has("NDAYSQRATE")
							&& (!jsonObject.getString("NDAYSQRATE").trim()
									.equals(""))
							&& !jsonObject.getString("NDAYSQRATE").equals(
									"null")
							&& !jsonObject.getString("NDAYSQRATE").equals(null)) {
						Brock.setNDAYSQRATE((formatter1.format(Double
								.parseDouble(jsonObject.getString("NDAYSQRATE")
										.trim()))));
					} else {
						Brock.setNDAYSQRATE("0.00");
					}

					if (jsonObject.has("CDAYBROKRS")
							&& (!jsonObject.getString("CDAYBROKRS").trim()
									.equals(""))
							&& !jsonObject.getString("CDAYBROKRS").equals(
									"null")
							&& !jsonObject.getString("CDAYBROKRS").equals(null)) {
						// The day-square-off amount is also text, trimmed but not reformatted.
						Brock.setCDAYBROKRS((jsonObject
								.getString("CDAYBROKRS")).trim());
					} else {
						Brock.setCDAYBROKRS(" ");
					}

					if (jsonObject.has("NBROKMIN")
							&& (!jsonObject.getString("NBROKMIN").trim()
									.equals(""))
							&& !jsonObject.getString("NBROKMIN").equals("null")
							&& !jsonObject.getString("NBROKMIN").equals(null)) {
						// The minimum brokerage is formatted to two decimals like the rate fields,
						// falling back to "0.00".
						Brock.setNBROKMIN((formatter1.format(Double
								.parseDouble(jsonObject.getString("NBROKMIN")
										.trim()))));
					} else {
						Brock.setNBROKMIN("0.00");
					}

					if (jsonObject.has("NSQOFFRATE")
							&& (!jsonObject.getString("NSQOFFRATE").trim()
									.equals(""))
							&& !jsonObject.getString("NSQOFFRATE").equals(
									"null")
							&& !jsonObject.getString("NSQOFFRATE").equals(null)) {
						Brock.setNSQOFFRATE((formatter1.format(Double
								.parseDouble(jsonObject.getString("NSQOFFRATE")
										.trim()))));
					} else {
						Brock.setNSQOFFRATE("0.00");
					}

					if (jsonObject.has("CSQBROKRS")
							&& (!jsonObject.getString("CSQBROKRS").trim()
									.equals(""))
							&& !jsonObject.getString("CSQBROKRS").equals("null")
							&& !jsonObject.getString("CSQBROKRS").equals(null)) {
						// The square-off amount is kept as trimmed text, with a single space when
						// it is missing.
						Brock.setCSQBROKRS((jsonObject.getString("CSQBROKRS"))
								.trim());
					} else {
						Brock.setCSQBROKRS(" ");
					}

					if (jsonObject.has("NOPENPOSRATE")
							&& (!jsonObject.getString("NOPENPOSRATE").trim()
									.equals(""))
							&& !jsonObject.getString("NOPENPOSRATE").equals(
									"null")
							&& !jsonObject.getString("NOPENPOSRATE").equals(
									null)) {
						// The open-position rate follows the numeric rule, so a value such as
						// "0.5" becomes "0.50".
						Brock.setNOPENPOSRATE((formatter1.format(Double
								.parseDouble(jsonObject.getString("NOPENPOSRATE")
										.trim()))));
					} else {
						Brock.setNOPENPOSRATE("0.00");
					}

					if (jsonObject.has("COPENBROKRS")
							&& (!jsonObject.getString("COPENBROKRS").trim()
									.equals(""))
							&& !jsonObject.getString("COPENBROKRS").equals(
									"null")
							&& !jsonObject.getString("COPENBROKRS").equals(null)) {
						Brock.setCOPENBROKRS((jsonObject
								.getString("COPENBROKRS")).trim());
					} else {
						Brock.setCOPENBROKRS(" ");
					}

					// Rows are appended in array order, which fixes the row positions that
					// onItemClick relies on.
					BrockArr.add(Brock);
				}
				// Sent only after every element has parsed successfully.
				handler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Android recreates fragments through a public no-argument constructor, so one must exist.
	 */
	public ClmConsolidatedBrokerage() {
		new DecimalFormat("0.000000");
	}

}
