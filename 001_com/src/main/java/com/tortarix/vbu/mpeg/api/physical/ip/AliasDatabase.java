/*
 * Declares session-alias storage: file transfers return a Boolean Future, while a single addition
 * reports its success directly.
 */
package com.tortarix.vbu.mpeg.api.physical.ip;

import com.tortarix.vbu.mpeg.IpAddress;

import java.io.File;
import java.util.concurrent.Future;

public interface AliasDatabase {

	public Future<Boolean> uploadSessionAliases(File file);

	public Future<Boolean> downloadSessionAliases(File file);

	public boolean addSessionAlias(String name, IpAddress start, IpAddress end, Integer port);

}
