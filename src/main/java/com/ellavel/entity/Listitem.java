/*
 * List entry that adds dates, flags, a column id and a read count that starts at 0.
 */
package com.ellavel.entity;

public class Listitem extends Items
{
	public String  u_date;
	public String  ishead;
	public String  cid;
	public String  share_image;
	public String  isad;
	public String  list_type;
	public Integer isread = 0; // 用户是否已读

	/**
	 * Equality depends only on isad: two entries with the same isad, or both null, are equal
	 * whatever their other fields hold. hashCode uses the same single field, so equal entries
	 * always share a hash.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true; 
		if (obj == null) return false; 
		if (getClass() != obj.getClass()) return false; 
		Listitem other = (Listitem) obj;
		if (isad == null)
		{
			if (other.isad != null) return false;
		}
		else if (!isad.equals(other.isad)) return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31; 
		int result = 1; 
		result = prime * result + ((isad == null) ? 0 : isad.hashCode()); 
		return result;
	}
}
