/*
 * Describes a user tab entry; the login and new-game flags are Ints, and the helpers treat only 1
 * as true.
 */
package com.melnofen.android.api.bean

data class ForUserTabBean(
    val forwardLinkApp:String,
    val forwardType:Int,
    val loginIcon:String,
    val loginRequired:Int,  //是否需要登录
    val newGameIdentity:Int, //是否显示新游戏提示
    val notLoginIcon:String,
    val showDesc:String,
){
    fun isLoginRequired():Boolean{
        return loginRequired==1
    }

    fun isNewGameIdentity():Boolean{
        return newGameIdentity==1
    }
}
