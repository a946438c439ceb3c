/*
 * Checks for and shows a server-driven launcher message. The constructor starts a background task
 * that, unless the "update" state is "downloading", reads a version number from the server. If
 * that number is higher than the stored "vc", it downloads an XML file, copies the attributes of
 * its display and event tags into the "message" preferences, then stores the new version. Back on
 * the UI thread, "eventType" "0" shows an upgrade prompt when the installed versionCode is below
 * "eventVc", and "1" shows a link prompt within a date window on a count schedule. If any step
 * throws, the server configuration is refreshed and the task retries once.
 */
package com.rendalor.tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;

import com.net.tool.ServerRootURLConfigure;
import com.tools.RendaLorTools;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LauncherMessage {
	/**
	 * Created and executed once in the constructor; an AsyncTask instance cannot be executed a
	 * second time.
	 */
	AsyncTask<Void, Void, Boolean> _launchermessage;
	Activity _activity;

	public LauncherMessage(Activity activity) {
		_activity = activity;
		Log.d("LauncherMessage", "LauncherMessage===========");
		initlaunchermessage();
		_launchermessage.execute();
	}

	private void initlaunchermessage() {
		_launchermessage = new AsyncTask<Void, Void, Boolean>() {
			// Per-task flag that limits the recursive retry to a single extra attempt.
			private boolean retried = false;

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean result = false;

				// A missing value reads as "download", so only an explicit "downloading" skips the
				// check; the task then returns false and nothing is shown.
				if (getDownLoadState().equals("downloading")) {
					result = false;
				} else {
					try {
						int sv = getServerVode();
						// The local version defaults to 0, so the first run with any positive
						// server version downloads. The new version is stored only after
						// downloadContent returns, so a failed download leaves the old number and
						// is retried next time.
						if (sv > getLocalVode()) {
							downloadContent();
							setLocalVode(sv);
						}
						Log.d("ltest", "sv=" + sv);
						// True even when no newer version exists, so onPostExecute still acts on
						// the previously stored message.
						result = true;
					} catch (Exception e) {
						e.printStackTrace();
						// On failure the server configuration is refreshed. If that reports
						// success, the task runs once more with the new root and returns its
						// result.
						if (!retried
								&& ServerRootURLConfigure.getServerRootURLConfigure(
										_activity).updateSeverConfigure()) {
							retried = true;
							return doInBackground(params);
						}
						result = false;
					}
				}
				return result;
			}

			public int getServerVode() throws IOException,
					MalformedURLException {
				Log.d("ltest", "getServerVode");
				URL url = new URL(ServerRootURLConfigure
						.getServerRootURLConfigure(_activity).getLauncherURl()
						+ "launcher_vc.txt");
				HttpURLConnection mHttpURLConnection = (HttpURLConnection) url
						.openConnection();

				byte[] versionDate = readFully(mHttpURLConnection);
				// The body is decoded with the platform charset and must be a bare decimal
				// integer. Any other content, including a trailing newline, throws
				// NumberFormatException, which doInBackground handles like a network failure.
				int version = Integer.parseInt(new String(versionDate));
				return version;
			}

			public int getLocalVode() {
				return _activity.getSharedPreferences("launcher", Context.MODE_PRIVATE).getInt(
						"vc", 0);
			}

			// The installed app's versionCode, or -1 if the package lookup throws.
			public int getDefaultVC() {
				int i = -1;
				try {
					PackageManager packageManager = _activity
							.getPackageManager();
					// getPackageName()是你当前类的包名，0代表是获取版本信息
					PackageInfo pi = packageManager.getPackageInfo(
							_activity.getPackageName(), 0);
					i = pi.versionCode;
				} catch (Exception e) {
				}

				return i;
			}

			public void setLocalVode(int vc) {
				SharedPreferences preferences = _activity.getSharedPreferences(
						"launcher", Context.MODE_PRIVATE);
				// Clears the whole "launcher" file, then writes "vc" in a separate commit.
				preferences.edit().clear().commit();
				preferences.edit().putInt("vc", vc).commit();
			}

			private boolean downloadContent() throws IOException,
					XmlPullParserException, MalformedURLException {
				URL url = new URL(ServerRootURLConfigure
						.getServerRootURLConfigure(_activity).getLauncherURl()
						+ "launchermessage.xml");
				HttpURLConnection mHttpURLConnection = (HttpURLConnection) url
						.openConnection();
				byte[] content = readFully(mHttpURLConnection);

				SharedPreferences preferences = _activity
						.getSharedPreferences("message", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				// Old message values are wiped and committed before parsing, so if parsing later
				// throws, the "message" file stays empty because the new values are committed only
				// at the end.
				editor.clear().commit();

				ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(
						content);
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(arrayInputStream, "utf-8");
				int i = parser.getEventType();

				// Attributes from all matching tags go into one flat key space, so a repeated
				// attribute name keeps the last value parsed.
				while (i != XmlPullParser.END_DOCUMENT) {
					switch (i) {
					case XmlPullParser.START_TAG:
						// In display attributes the two-character sequence backslash-n becomes a
						// real newline; event attributes are stored verbatim.
						if (parser.getName().equals("display")) {
							for (int j = 0; j < parser.getAttributeCount(); j++) {
								editor.putString(parser.getAttributeName(j),
										parser.getAttributeValue(j).replace(
												"\\n", "\n"));
								System.out.println(parser.getAttributeName(j)
										+ ","
										+ parser.getAttributeValue(j).replace(
												"\\n", "\n"));
							}
						} else if (parser.getName().equals("event")) {
							for (int j = 0; j < parser.getAttributeCount(); j++) {
								editor.putString(parser.getAttributeName(j),
										parser.getAttributeValue(j));
								System.out.println(parser.getAttributeName(j)
										+ "," + parser.getAttributeValue(j));
							}
						}
						break;
					}
					i = parser.next();
				}

				editor.commit();
				arrayInputStream.close();
				return true;
			}

			// Parses yyyy-MM-dd as midnight at the start of that day in the default time zone,
			// returning -1 when parsing fails. An empty start therefore always passes the start
			// check, and an empty end always fails the end check.
			private long format2long(String dateText) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				long time;
				try {
					Date date = dateFormat.parse(dateText);
					time = date.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
					time = -1;
				}
				return time;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// Nothing is shown if the activity is finishing or the background step returned
				// false.
				if (!_activity.isFinishing() && result) {
					final SharedPreferences content = _activity
							.getSharedPreferences("message", Context.MODE_PRIVATE);
					String eventTapy = content.getString("eventType", "");
					if (eventTapy.equals("0")) {
						// A missing "eventVc" reads as 0; if the versionCode lookup also failed,
						// -1 < 0 still shows the prompt.
						int vc = Integer.parseInt(content
								.getString("eventVc", "0"));
						if (getDefaultVC() < vc) {
							new AlertDialog.Builder(_activity)
									.setTitle(
											content.getString("messagetitle", ""))
									.setMessage(
											content.getString("messagecontent",
													""))
									.setNegativeButton(
											content.getString("buttonTitle", ""),
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(
															Intent.ACTION_VIEW,
															Uri.parse("market://details?id="
																	+ _activity
																			.getPackageName()));
													// The intent is bound to the first listed store
													// package for which getOtherContext returns
													// non-null; if none match, it is left unbound for
													// the system to resolve.
													List<String> list = ServerRootURLConfigure
															.getServerRootURLConfigure(
																	_activity)
															.getPlugsMarket();
													for (String pakage : list) {
														if (RendaLorTools
																.getOtherContext(
																		_activity,
																		pakage) != null) {
															intent.setPackage(pakage);
															break;
														}
													}
													_activity
															.startActivity(intent);
												}
											}).show();
						}

					} else if (eventTapy.equals("1")) {
						long currentTime = System.currentTimeMillis();
						String startTime = content.getString("startTime", "");
						System.out.println("startTime" + startTime);
						String endTime = content.getString("endTime", "");
						System.out.println("endTime" + endTime);
						if (format2long(startTime) <= currentTime
								&& format2long(endTime) >= currentTime) {
							int currentCount = content
									.getInt("currentCount", 0);
							int displaycount = Integer.parseInt(content
									.getString("displaycount", "-1"));
							int displayinterval = Integer.parseInt(content
									.getString("displayinterval", "-1"));
							System.out.println("currentCount=" + currentCount
									+ " displaycount=" + displaycount
									+ "displayinterval=" + displayinterval);
							// Example with displayinterval 3 and displaycount 2: counts 0, 3 and 6
							// show the dialog (quotients 0, 1, 2), counts 1, 2, 4 and 5 fail the
							// remainder test, and count 9 gives quotient 3 > 2, so it is shown
							// displaycount + 1 times.
							if (currentCount / displayinterval <= displaycount
									&& currentCount % displayinterval == 0) {
								new AlertDialog.Builder(_activity)
										.setTitle(
												content.getString(
														"messagetitle", ""))
										.setMessage(
												content.getString(
														"messagecontent", ""))
										.setNegativeButton(
												content.getString(
														"buttonTitle", ""),
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														String eventRUL = content
																.getString(
																		"eventURL",
																		"");
														if (!eventRUL
																.equals("")) {
															Intent intent = new Intent(
																	Intent.ACTION_VIEW,
																	Uri.parse(eventRUL));
															_activity
																	.startActivity(intent);
														}
													}
												}).show();
							}
							// The counter advances on every run inside the date window, whether or
							// not the dialog was shown.
							SharedPreferences.Editor editor = content.edit();
							editor.putInt("currentCount", ++currentCount)
									.commit();
						}
					}

				}
			}
		};
	}

	/**
	 * Download state is read from the "update" preferences, defaulting to "download" when it is
	 * absent.
	 */
	protected String getDownLoadState() {

		return _activity.getSharedPreferences("update", Context.MODE_PRIVATE).getString(
				"down_state_lv2", "download");
	}

	/**
	 * The connection's whole body. Its streams are closed and it is disconnected, also when the
	 * read fails.
	 */
	private static byte[] readFully(HttpURLConnection connection) throws IOException {
		try {
			InputStream inputStream = connection.getInputStream();
			BufferedInputStream bufferedInputStream = new BufferedInputStream(
					inputStream);
			try {
				return readFully(bufferedInputStream);
			} finally {
				bufferedInputStream.close();
				inputStream.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Copies the stream to end-of-stream in 4096-byte chunks and returns all bytes read, which is
	 * an empty array for an empty stream.
	 */
	private static byte[] readFully(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
