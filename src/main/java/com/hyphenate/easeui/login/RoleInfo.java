package com.hyphenate.easeui.login;

public class RoleInfo {
}
