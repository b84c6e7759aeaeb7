package unnamed

/**
 * Exposes two fixed result key strings through a companion object named Messages.
 */
interface ResultCodes {
   companion object Messages {
      val errorMessage: String
         get() = "error_message"

      val success: String
         get() = "success"
   }
}
