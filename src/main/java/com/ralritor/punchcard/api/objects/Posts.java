/*
 * Empty type with no fields or behaviour, so JSON parsed into it keeps nothing.
 */
package com.ralritor.punchcard.api.objects;

public class Posts {
}
