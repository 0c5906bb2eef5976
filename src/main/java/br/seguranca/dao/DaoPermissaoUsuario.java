/*
 * Looks up a user's permission record by the user's id, using the same begin, query, commit and
 * clear sequence on the shared session as the other DAOs.
 */
package br.seguranca.dao;

import br.com.galralio.PermissaoUsuarioEntity;

import com.seguranca.hibernate.HibernateHelperSeguranca;

public class DaoPermissaoUsuario 
{
	//============================================================================
	//ATRIBUTOS DA CLASSE
	//============================================================================
	
	private HibernateHelperSeguranca hh = HibernateHelperSeguranca.getInstance();
	private boolean retorno = false;
	
	//============================================================================
	//METODOS DA CLASSE
	//============================================================================
	
	private void commitConnection()
	{
		hh.getSession().getTransaction().commit();
	}
	
	private void rollbackConnection()
	{
		hh.getSession().getTransaction().rollback();
	}
	
	private void startTransaction()
	{
		hh.getSession().beginTransaction();
	}
	
	private void closeSession()
	{
		hh.getSession().clear();
	}

	public PermissaoUsuarioEntity findByIdUsuario(int id)
	{
		PermissaoUsuarioEntity permissaoUsuarioEntity;
		startTransaction();
		// Comparing the usuario association with a number matches on that user's identifier;
		// uniqueResult returns null when the user has no record and throws when more than one
		// exists.
		permissaoUsuarioEntity = (PermissaoUsuarioEntity) hh.getSession().createQuery("From PermissaoUsuarioEntity where usuario =" + id).uniqueResult();
		commitConnection();
		closeSession();
		return permissaoUsuarioEntity;
	}
}
