/*
 * Empty class declaring no fields or methods, so it carries no behavior.
 */
package com.prinetor.textile.dgnewrelease.http;

public class AliErrorHanlder {
}
