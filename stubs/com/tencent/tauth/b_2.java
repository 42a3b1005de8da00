// Stand-in for the QQ open SDK's IUiListener under its obfuscated name (callers assign it to IUiListener).
package com.tencent.tauth;

public interface b_2 extends IUiListener {
}
