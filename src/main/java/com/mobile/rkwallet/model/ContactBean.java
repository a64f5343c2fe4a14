package com.mobile.rkwallet.model;

/**
 * A phone-book contact.
 */
public class ContactBean {
}
