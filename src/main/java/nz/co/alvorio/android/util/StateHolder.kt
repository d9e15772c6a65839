package nz.co.alvorio.android.util

/** The state that MultiProvider kind 0 binds; its callers only create it. */
class StateHolder
