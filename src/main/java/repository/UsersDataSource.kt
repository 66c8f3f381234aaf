package repository

/** The source of users' data. */
interface UsersDataSource
