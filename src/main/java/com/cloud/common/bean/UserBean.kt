/*
 * Keeps the login name and password in the shared Prefs under N_KEY and P_KEY; a user counts as
 * logged in when a name is stored.
 */
package com.cloud.common.bean

import app.util.Prefs

class UserBean {
    var name: String? = null
    var password: String? = null
    companion object {
        const val N_KEY = "N_KEY"
        const val P_KEY = "P_KEY"
        fun save(name: String, password: String) {
            Prefs.prefs.run {
                put(N_KEY, name)
                put(P_KEY, password)
            }
        }

        @JvmStatic
        fun clear() {
            Prefs.prefs.run {
                put(N_KEY, null)
                put(P_KEY, null)
            }
        }

        fun isLogin(): Boolean {
            return Prefs.prefs.run {
                get(N_KEY, null) != null
            }
        }


        @JvmStatic
        fun load(): UserBean {

            return UserBean().apply {
                Prefs.prefs.run {
                    // Empty strings are passed as defaults here, unlike isLogin, which uses null
                    // to detect a missing name.
                    name = get(N_KEY, "")
                    password = get(P_KEY, "")
                }
            }
        }
    }
}
