/*
 * Reads applications through the session held by the shared HibernateHelperSeguranca instance.
 * Every query runs inside its own transaction, which is committed before the session is cleared,
 * so the returned objects are detached from it.
 */
package br.seguranca.dao;

import br.com.galralio.AplicacaoEntity;

import com.seguranca.hibernate.HibernateHelperSeguranca;

import java.util.List;

public class DaoAplicacao 
{
	//==============================================================================
	// ATRIBUTOS DA CLASSE
	//==============================================================================
	
	private HibernateHelperSeguranca hh = HibernateHelperSeguranca.getInstance();
	
	//==============================================================================
	// METODOS DA CLASSE
	//==============================================================================
	
	private void commitConnection()
	{
		hh.getSession().getTransaction().commit();
	}
	
	private void startTransaction()
	{
		hh.getSession().beginTransaction();
	}
	
	private void closeSession()
	{
		// Only clears the session's first-level cache; the session itself stays open for the next
		// call.
		hh.getSession().clear();
	}
	
	public List<AplicacaoEntity> findAll()
	{
		startTransaction();
		List<AplicacaoEntity> list = hh.getSession().createQuery("From AplicacaoEntity").list();
		commitConnection();
		closeSession();
		return list;
	}

	public AplicacaoEntity findById(int id)
	{
		startTransaction();
		// get yields null when no application has this id.
		AplicacaoEntity aplicacao = hh.getSession().get(AplicacaoEntity.class, id);
		commitConnection();
		closeSession();
		return aplicacao;
	}
	
	public AplicacaoEntity findByNome(String nome)
	{
		startTransaction();
		// uniqueResult gives null when no name matches and throws if several rows share the name.
		AplicacaoEntity ap = (AplicacaoEntity)hh.getSession().createQuery("From AplicacaoEntity where nome = :nome").setParameter("nome", nome).uniqueResult();
		commitConnection();
		closeSession();
		return ap;
	}
}
