package restapi

/** The users' REST API. */
interface UsersRestApi
