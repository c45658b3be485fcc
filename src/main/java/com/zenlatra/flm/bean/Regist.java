package com.zenlatra.flm.bean;

/**
 * Reply of login/api/signup: the same shape as the login reply.
 */
public class Regist extends LoginUserInfo {
}
