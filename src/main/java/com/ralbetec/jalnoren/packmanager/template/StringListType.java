/*
 * Subclassing TypeToken keeps the List<String> type at run time so initData can parse the saved
 * JSON key list.
 */
package com.ralbetec.jalnoren.packmanager.template;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListType extends TypeToken<List<String>> {
public StringListType() {
}
}
