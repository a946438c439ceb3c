package com.rendalor.tv.moudle.activity;

/**
 * Sign-up. A TV has no keyboard for a form: as on the WeChat screen, the user scans the code with
 * the phone, signs up there, and the TV is logged in with the new account (result 10009, which
 * the callers count as a login).
 */
public class RegistActivity extends WeChatLoginActivity {
}
