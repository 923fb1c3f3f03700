package com.ralritor.punchcard.api.objects;

/**
 * MainActivity tests a List<CardRewards> element with instanceof Branches, which compiles only
 * when Branches is a CardRewards.
 */
public class Branches extends CardRewards {
}
