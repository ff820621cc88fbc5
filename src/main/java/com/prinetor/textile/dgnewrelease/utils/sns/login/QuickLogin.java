/*
 * An empty class that declares no fields or methods.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.login;

public class QuickLogin {
}
