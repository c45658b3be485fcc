/*
 * Empty package-private class with no members.
 */
package com.zenlatra.flm.adapter;

class PlaceholderStub {
}
