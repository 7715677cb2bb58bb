/*
 * Parses the server's common reply envelope, with its result code, info text and a data payload
 * converted to the requested class, then swaps info for a localized message when applicable.
 */
package com.melnofen.android.api.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.uitls.AppConfig;
import com.melnofen.android.uitls.MelnofenUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import locale.LocaleContextWrapper;

public class MelnofenResponse implements Serializable {

	public int result;
	public String info;
	public Object data;

	public static MelnofenResponse parser(String jsonStr, Class clazz) {
		MelnofenResponse melnofenResponse = new MelnofenResponse();
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			melnofenResponse.result = jsonObject.optInt("result");
			melnofenResponse.info = jsonObject.optString("info");
			Object data = jsonObject.opt("data");
			// An object becomes one clazz instance, an array becomes a list of them, and any other
			// non-blank value, such as a number, is kept as its string form.
			if (data instanceof JSONObject) {
				melnofenResponse.data = JSON.parseObject(data.toString(), clazz);
			} else if (data instanceof JSONArray) {
				melnofenResponse.data = JSON.parseArray(data.toString(), clazz);
			} else {
				if (!MelnofenUtils.isBlank(jsonObject.optString("data"))) {
					melnofenResponse.data = jsonObject.optString("data");
				}
			}
			melnofenResponse.setInfoLanguage();
			return melnofenResponse;
		} catch (Exception e) {
			MelnofenUtils.logException(e, 248);
		}
		// Reached only after an exception, so callers must handle a null return.
		return null;
	}

	// 语言为 1 时用本地化的错误码文案替换 info
	public void setInfoLanguage() {
		if (LocaleContextWrapper.getInstance().getLanguage() != 1) {
			return;
		}
		LangInfo langInfo = AppConfig.getLangInfo();
		if (langInfo == null || langInfo.getError_code() == null) {
			return;
		}
		// The lookup key is result as a decimal string, e.g. 1001 becomes "1001"; an empty or
		// missing message leaves the server's info in place.
		String msg = langInfo.getError_code().get("" + result);
		if (!TextUtils.isEmpty(msg)) {
			info = msg;
		}
    }
}
