/*
 * Bundles one User, appUser, with a list of Users, userList.
 */
package roz.post.task.earnmoney.model

data class HireListResponse(

	val appUser: User,
	val userList: List<User>
)
