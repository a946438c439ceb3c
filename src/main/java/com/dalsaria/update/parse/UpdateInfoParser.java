/*
 * Turns an encrypted update-check response into an UpdateInfo. The raw text is logged, decrypted
 * with DesCipher.decrypt and logged again, then parsed as a JSON object whose top-level fields are
 * copied into a new UpdateInfo. A second JSON object is parsed from the value under the nested
 * market key, and its fields fill a market bean that is attached to the result. Decryption and
 * JSON errors propagate to the caller of parse unchanged.
 */
package com.dalsaria.update.parse;

import com.dalsaria.update.bean.UpdateInfo;
import com.dalsaria.update.util.DbLogger;
import com.dalsaria.update.util.DesCipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoParser extends ResponseParser<UpdateInfo> {


    @Override
    public UpdateInfo
    parse(String responseString) throws InvalidAlgorithmParameterException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException,
            JSONException {
        // Because this runs before decryption, the encrypted text is still logged when decrypt
        // throws; DbLogger drops both lines unless logging has been enabled.
        DbLogger.logError("rawJson:" + responseString);
        responseString = DesCipher.decrypt(responseString);
        DbLogger.logError("" + responseString);
        UpdateInfo result = new UpdateInfo();
        UpdateInfo.DangbeimarketBean market = new UpdateInfo.DangbeimarketBean();
        // new JSONObject throws JSONException when the decrypted text is not a JSON object, so no
        // partial UpdateInfo is ever returned.
        JSONObject jsonObject = new JSONObject(responseString);
        // optString returns a nested object as its JSON text, which is parsed again just below; a
        // missing or non-object value there makes that constructor throw JSONException and fails
        // the whole parse.
        String dangbeimarket = jsonObject.optString("dangbeimarket");
        JSONObject markJsonObject = new JSONObject(dangbeimarket);


        // Within the parsed object, optString yields an empty string for a missing key rather than
        // throwing, so absent fields arrive as "".
        result.setAppkey(jsonObject.optString("appkey"));
        result.setCode(jsonObject.optString("code"));
        result.setChannel(jsonObject.optString("channel"));
        result.setUpdate(jsonObject.optString("update"));
        result.setDbscDownurl(jsonObject.optString("dbsc_downurl"));
        result.setDetailUrl(jsonObject.optString("detail_url"));
        result.setAppName(jsonObject.optString("app_name"));
        result.setNewVersion(jsonObject.optString("new_version"));
        result.setApkUrl(jsonObject.optString("apk_url"));
        result.setSize(jsonObject.optString("size"));
        result.setUpdateLog(jsonObject.optString("update_log"));
        result.setUpdateMdl(jsonObject.optString("update_mdl"));
        result.setUpdateType(jsonObject.optString(""));
        result.setIsUpdate(jsonObject.optString(""));
        result.setUpdateTime(jsonObject.optString("update_time"));
        result.setAppid(jsonObject.optString("appid"));
        result.setReurl(jsonObject.optString("reurl"));
        result.setReurl2(jsonObject.optString("reurl2"));
        result.setSynchro(jsonObject.optString(""));
        result.setAppico(jsonObject.optString("appico"));
        // optInt gives 0 when content_length is absent or not numeric, e.g. a value of "abc"
        // becomes 0.
        result.setContentLength(jsonObject.optInt("content_length"));

        market.setDbscDownurl(markJsonObject.optString("dbsc_downurl"));
        market.setAppid(markJsonObject.optString("appid"));
        market.setReurl(markJsonObject.optString("reurl"));
        market.setReurl2(markJsonObject.optString("reurl2"));
        market.setContentLength(markJsonObject.optInt("content_length"));
        market.setExtra(markJsonObject.optString(""));
        market.setDbpackage(markJsonObject.optString("dbpackage"));
        // New instances are created on every call, so separate parses share no state.
        result.setDangbeimarket(market);
        return result;
    }
}
