/*
 * Opens a stored file in an external PDF viewer through an ACTION_VIEW intent, and shows a long
 * toast instead when no installed app can handle it.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.solvezo.empark.R

object PdfOpener {

  @JvmStatic fun openPdf(context: Context, filename: String) {

    val fileUri = FileStorage.getFileUri(context = context, filename = filename)

    val intent = Intent(Intent.ACTION_VIEW).apply {
      setDataAndType(fileUri, "application/pdf")
      // This flag lets the receiving viewer read the file URI without holding its own storage
      // permission.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {
      context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      Toast.makeText(context, R.string.common_no_pdf_error_message_android, Toast.LENGTH_LONG)
          .show()
    }
  }

}
