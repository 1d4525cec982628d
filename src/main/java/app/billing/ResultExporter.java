/*
 * Turns a finished scan into a report file and hands it to other apps. export forwards to
 * writeAndShare, which picks buildJsonReport or buildHtmlReport by format and writes the text to
 * the path from buildFilePath. It then turns that file into a content URI through FileProvider
 * and, depending on the share action, starts an email or view chooser. The outcome is reported
 * through ExportCallback both on success and when any step throws. The HTML table columns come
 * from the sorted add-on definitions held in the repository fetched at construction.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.addons.AddonDefinition;
import app.addons.AddonsRepository;
import app.addons.UiUtils;
import app.di.ServiceLocator;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import com.talmetec.ixvezo.dataclasses.PermissionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.List;

public class ResultExporter {
	
	/**
	 * The chosen report type; toString returns the label, so a constant can be shown directly in a
	 * picker.
	 */
	public static enum ReportFormat {
		JSON("Json"), HTML("Html");
		
		public String label;
		
		private ReportFormat(String label) {
			this.label = label;
		}
		
		public static ReportFormat[] all() {
			return new ReportFormat[] { JSON, HTML };
		}
		
		@Override
		public String toString() {
			return label;
		}
	}
	
	/**
	 * SDCARD has no branch in writeAndShare: the report is only written to the export directory
	 * and success is reported.
	 */
	public static enum ShareAction {
		EMAIL("Send"), VIEW("View"), SDCARD("Sd Card");
		
		public String label;
		
		private ShareAction(String label) {
			this.label = label;
		}

		public static ShareAction[] all() {
			return new ShareAction[] { EMAIL, VIEW, SDCARD };
		}

		@Override
		public String toString() {
			return label;
		}
	}
	
	/**
	 * Receives true with the content URI of the written report, or false with a null URI when any
	 * step of writeAndShare throws.
	 */
	public static interface ExportCallback {
		public void onResult(boolean success, Uri contentUri);
	}
	
	public Context context;
	public AddonsRepository definitions;
	
	public ResultExporter(Context context) {
		this.context = context;
		// Looked up once here; buildHtmlReport asks it for the sorted column list on every export.
		this.definitions = ServiceLocator.get(AddonsRepository.class);
	}
	
	public void export(Activity activity, ScanResult scanResult, ReportFormat format, ShareAction action, ExportCallback callback) {
		writeAndShare(activity, scanResult, format, action, callback);
	}
	
	public final String buildFileName(ScanResult scanResult, ReportFormat format) {
		// Gives names made of scanresult_, then year-month-day, an underscore and
		// hour.minute.second, then .json, or .html for any other format. The name depends only on
		// the scan date and format, so exporting the same scan twice reuses one file.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss");
		String scanDate = dateFormatter.format(scanResult.getScanDate().getTime());
		String fileName = "scanresult_" + scanDate + (format==ReportFormat.JSON?".json":".html");
		return fileName.replace(" ", "");
	}
	
	public String buildFilePath(ScanResult scanResult, ReportFormat format) {
		// This is the app-specific external files directory named export; mkdir makes sure it
		// exists before the report file is created in it.
		String exportDirectory = context.getExternalFilesDir("export").getPath();
				
		File file = new File(exportDirectory);
		file.mkdir();
		
		String fileName = buildFileName(scanResult, format);
		String path = exportDirectory.concat("/").concat(fileName);
		return path;
	}
	
	public final String buildHtmlReport(ScanResult scanResult) {
		StringBuilder builder = new StringBuilder();
		// Each row walks the same sorted list as the header, so every add-on cell stays under its
		// own column.
		List<AddonDefinition> addonTypes = definitions.getSortedDefinitions(context);
		String header = "<html><body><table BORDER=1 CELLPADDING=5 CELLSPACING=0 FRAME=BOX><tr><td><b>App</b></td>";
		for (AddonDefinition aType : addonTypes) {
			header += "<td><b>" + aType.getLabel() + "</b></td>";
		}
		header += "<td><b>Permissions</b></td>";
		builder.append(header + "</tr>\n");
		for (AddonEntry aResult : scanResult.getApps()) {
			builder.append("<tr><td>" + escape(aResult.getName()) + " " + escape(aResult.getVersionName()) + "<br>" + escape(aResult.getPackageName()) + "</td>");
			for (AddonDefinition aType : addonTypes) {
				// The names of this type's add-ons found in the app are joined with a comma and a
				// space, then escaped as one string.
				builder.append("<td>" + escape(UiUtils.join(", ", aResult.getAddonsOfType(aType.getIdentifier()))));
				builder.append("</td>");
			}
			builder.append("<td>");
			for (PermissionItem pi : aResult.getPermissions()) {
				builder.append(escape(pi.getName()) + "<br/>");
			}
			builder.append("</td>");
			builder.append("\n");
		}
		builder.append("</table></body></html>");
		return builder.toString();
	}

	// Values that come from installed apps are escaped so they cannot inject markup into the report
	private static String escape(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}
	
	public final String buildJsonReport(ScanResult scanResult) {
		ScanResultJson converter = new ScanResultJson(context);
		// The report is pretty-printed and not for upload, so the upload and notify flags and the
		// root add-ons stay in the file.
		return converter.toJsonString(scanResult.getApps(), true, false);
	}
	
	public final void writeAndShare(Activity activity,
			ScanResult scanResult, ReportFormat format,  ShareAction action, ExportCallback callback) {
		String text = "";
		if (format==ReportFormat.JSON) {
			text = buildJsonReport(scanResult);
		} else {
			text = buildHtmlReport(scanResult);
		}
		
		String fileName = buildFileName(scanResult, format);
		Uri reportUri = null;
		try {
			File file = new File(buildFilePath(scanResult, format));
			// createNewFile does nothing if the file exists; the FileOutputStream below then
			// truncates it, so an older report with the same name is replaced.
			file.createNewFile();
			try (OutputStreamWriter myOutWriter = new OutputStreamWriter(new FileOutputStream(file))) {
				myOutWriter.write(text);
			}
			// The authority must match a FileProvider declared for the app, and the file must lie
			// in a path it exposes; otherwise getUriForFile throws and the callback gets false.
			reportUri = FileProvider.getUriForFile(context, "com.ixvezo.fileprovider" , file );
			if (action == ShareAction.EMAIL) {
				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fileName);
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, reportUri);
				// This lets the receiving app read the content URI, which it could not open
				// otherwise.
				emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(Intent.createChooser(emailIntent, "Email"));
			} else if (action == ShareAction.VIEW) {
				String mimeType = (format==ReportFormat.JSON?"text/plain":"text/html");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(reportUri, mimeType);
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				context.startActivity(Intent.createChooser(intent, "View"));
			}
			// This is reached for EMAIL, VIEW and SDCARD alike, once a chooser, if any, has been
			// started.
			callback.onResult(true, reportUri);
		} catch (Exception e) {
			callback.onResult(false, null);
		}
	}

}
