/*
 * Finds the error log files in the instrument report directory, turns each valid one into a
 * report, sorts them and uploads at most 1000 as a JSON array under "error_reports". When the
 * server response says success, every valid report that was collected is cleared. uploadIfEnabled
 * only proceeds while automatic app event logging is on, and uploadAllReports also returns early
 * when data processing is restricted. sendReport is a separate path that builds and saves one
 * report from a log name.
 */
package app.crash.report

import androidx.annotation.RestrictTo
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData as ErrorReport
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FilenameFilter

/** Uploads error logs. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object ErrorReportUploader {
    /**
     * Upload all outstanding error logs if enabled.
     */
    @JvmStatic
    fun uploadIfEnabled() {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            uploadAllReports()
        }
    }

    @JvmStatic
    val reportFiles: Array<File>
        get() {
            val reportDir: File? = InstrumentUtility.getInstrumentReportDir()
            // With no report directory, an empty array is returned, so uploadAllReports then sends
            // an empty batch.
            if (reportDir != null) {
                return reportDir.listFiles(ErrorLogFilter)
            }
            return arrayOf()
        }

    @JvmStatic
    fun sendReport(logName:String?  ) {
        // Any exception while building or saving the report is dropped, so a bad log name fails
        // silently.
        try {
            val errorReport = ErrorReport(logName)
            errorReport.save()
        } catch (e: Exception) {
            // ignore
        }
    }

    @JvmStatic
    fun uploadAllReports() {
        if (Utility.isDataProcessingRestricted()) {
            return
        }

        val reportFiles = reportFiles
        val validReports = ArrayList<ErrorReport>()
        for (file in reportFiles) {
            // Each matching file becomes a report, and files whose report is not valid are left
            // out of the batch.
            val report = ErrorReport(file)
            if (report.isValid) {
                validReports.add(report)
            }
        }
        // Sorting comes before the 1000 cap, so the cap keeps the first reports in compareTo
        // order.
        java.util.Collections.sort(validReports, ReportComparator)

        val reportArray = JSONArray()
        for (i in validReports.indices) {
            // With 1500 valid reports, indices 0 to 999 are added and the loop stops at index
            // 1000.
            if (i >= 1000) {
                break
            }
            reportArray.put(validReports[i])
        }
        InstrumentUtility.sendReports(
            "error_reports",
            reportArray,
            object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    try {
                        // When getError() is non-null, or getJSONObject() gives null, no file is deleted.
                        if (response.error != null) {
                            return
                        }
                        val jsonObject: JSONObject = response.jsonObject?: return
                        // A response without "success" makes getBoolean throw JSONException, which
                        // is caught below, so nothing is cleared.
                        if (jsonObject.getBoolean("success")) {
                            for (report in validReports) {
                                report.clear()
                            }
                        }
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
            }
        )
    }

    private object ErrorLogFilter : FilenameFilter {
        override fun accept(dir: File?, name: String): Boolean {
            // Accepts names made of the prefix, one or more digits and ".json", for example
            // "error_log_12.json".
            val regex: String = java.lang.String.format("^%s[0-9]+.json$",  "error_log_")
            return Regex(regex).matches(name)
        }
    }

    private object ReportComparator : Comparator<ErrorReport> {
        override fun compare(o1: ErrorReport, o2: ErrorReport): Int {
            // The order comes entirely from ErrorReport.compareTo.
            return o1.compareTo(o2)
        }
    }
}
