/*
 * Groups two PicItem entries into one record, so one row can hold two pictures.
 */
package com.ellavel.entity;

public class Pictorial extends Entity
{
	public PicItem pic1;
	public PicItem pic2;
}
