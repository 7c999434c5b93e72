/*
 * Declares the contract for an object that works with c_2 entries and exposes a name, a file path
 * and a URL.
 */
package app.api;

import com.bykv.vk.openvk.zmn.zmn.zmn.zn.c_2;

public interface Api {
  long getDuration(c_2 entry);

  void flush();

  String getFilePath();

  String getName();

  void setName(String name);

  boolean remove(c_2 entry);

  String getUrl();
}
