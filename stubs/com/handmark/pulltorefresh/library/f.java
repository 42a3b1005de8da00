// Stand-in for the pull-to-refresh library's Mode enum under its obfuscated name `f`.
package com.handmark.pulltorefresh.library;

public enum f {
	PULL_FROM_START, BOTH
}
