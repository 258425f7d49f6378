/** Stand-in for the div view creator (DivKit renderer internals, obfuscated names kept as the project calls them). */
package com.yandex.div.core;

public class q_2 {
}
