/*
 * Turns an account update result into a Unit result that keeps only its result code.
 */
package unnamed

import com.solvezo.empark.data.api.account.models.Account

object AccountUpdateMapper {
	operator fun invoke(result: Resource<Account>) = Resource<Unit>(result.resultCode)
}
