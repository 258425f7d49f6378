/** Stand-in for the div view tracker (DivKit renderer internals, obfuscated names kept as the project calls them). */
package com.yandex.div.core;

public class o_2 {
}
