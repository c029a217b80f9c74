/*
 * Empty class with no fields or methods; instances carry only their type.
 */
package com.jalvazo.skateboardboy.bean;

public class SchoolBean {
}
