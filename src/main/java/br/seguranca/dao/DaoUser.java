/*
 * Loads a user by id in a short transaction and closes the shared session afterwards, whereas the
 * other DAOs only clear it; get yields null for an unknown id.
 */
package br.seguranca.dao;

import br.com.galralio.UsuarioEntity;

import com.seguranca.hibernate.HibernateHelperSeguranca;

public class DaoUser 
{
	private HibernateHelperSeguranca helper = HibernateHelperSeguranca.getInstance();
	
	private void commitConnection()
	{
		helper.getSession().getTransaction().commit();
	}
	
	public UsuarioEntity findById(int id)
	{
		UsuarioEntity usuario;
		helper.getSession().beginTransaction();
		usuario = helper.getSession().get(UsuarioEntity.class, id);
		commitConnection();
		helper.getSession().close();
		
		return usuario;
	}

}
