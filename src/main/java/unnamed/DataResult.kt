package unnamed

/**
 * Represents result of processing an operation.
 */
sealed interface DataResult<T> {

    /**
     * The processed item. Null in case of failure.
     */
    val data: T?

    /**
     * Whether the operation was successful.
     */
    val isSuccess: Boolean

    /**
     * Error state of the operation. Null in case of success.
     */
    val error: OperationError?

    /**
     * Warning state of the operation, if any.
     */
    val warning: DataLossState?

    /**
     * Class that represents successful result.
     *
     * @param data Result data.
     * @param warning Optional warning value.
     */
    class Success<T>(data: T, warning: DataLossState? = null) : DataResult<T> {

        val dataValue: T = data

        val warningValue: DataLossState? = warning

        // Nothing? makes it clear at compile time that a Success never carries an error.
        override val error: Nothing?
            get() = null

        // Narrowed to T, since a Success always holds its data.
        override val data: T
            get() = dataValue

        override val isSuccess: Boolean
            get() = true

        override val warning: DataLossState?
            get() = warningValue
    }

    /**
     * Class that represents result caused by failure.
     *
     * @param error Error state.
     */
    class Failure<T>(
        error: OperationError? = null
    ) : DataResult<T> {
        /**
         * The error may be null here, so a null error does not mean success; check isSuccess
         * instead.
         */
        val storedError: OperationError? = error

        override val data: Nothing?
            get() = null

        override val error: OperationError?
            get() = storedError

        override val isSuccess: Boolean
            get() = false

        /**
         * Only Success can carry a warning; a Failure always reports null.
         */
        override val warning: Nothing?
            get() = null
    }
}
