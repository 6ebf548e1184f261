/*
 * Empty common base that every record class here extends, directly or through Items.
 */
package com.ellavel.entity;

public class Entity
{
}
